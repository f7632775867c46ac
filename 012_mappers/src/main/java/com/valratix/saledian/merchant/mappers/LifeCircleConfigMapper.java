/*
 * MyBatis mapper for tp_lifecircle_config, offering example-based and primary-key CRUD plus an
 * annotated query for a single default configuration.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleConfig;
import com.valratix.saledian.merchant.model.example.LifeCircleConfigExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

/**
 * 生活圈列表配置项
 */
public interface LifeCircleConfigMapper {
    int countByExample(LifeCircleConfigExample example);

    int deleteByExample(LifeCircleConfigExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleConfig record);

    int insertSelective(LifeCircleConfig record);

    List<LifeCircleConfig> selectByExample(LifeCircleConfigExample example);

    LifeCircleConfig selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifeCircleConfig record, @Param("example") LifeCircleConfigExample example);

    int updateByExample(@Param("record") LifeCircleConfig record, @Param("example") LifeCircleConfigExample example);

    int updateByPrimaryKeySelective(LifeCircleConfig record);

    int updateByPrimaryKey(LifeCircleConfig record);

    @Select("SELECT * FROM tp_lifecircle_config WHERE type = 1 AND status = 1 LIMIT 0, 1")
    @ResultMap(value = "com.valratix.saledian.merchant.mappers.LifeCircleConfigMapper.BaseResultMap")
    LifeCircleConfig getDefaultConfig();

}
