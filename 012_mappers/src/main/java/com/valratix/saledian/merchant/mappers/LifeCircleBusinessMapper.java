/*
 * MyBatis mapper for LifeCircleBusiness rows, offering count, select, insert, update and delete by
 * Integer primary key or by LifeCircleBusinessExample criteria. The int results are affected or
 * counted rows.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleBusiness;
import com.valratix.saledian.merchant.model.example.LifeCircleBusinessExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleBusinessMapper {
    int countByExample(LifeCircleBusinessExample example);

    int deleteByExample(LifeCircleBusinessExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleBusiness record);

    int insertSelective(LifeCircleBusiness record);

    List<LifeCircleBusiness> selectByExample(LifeCircleBusinessExample example);

    LifeCircleBusiness selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifeCircleBusiness record, @Param("example") LifeCircleBusinessExample example);

    int updateByExample(@Param("record") LifeCircleBusiness record, @Param("example") LifeCircleBusinessExample example);

    int updateByPrimaryKeySelective(LifeCircleBusiness record);

    int updateByPrimaryKey(LifeCircleBusiness record);
}
