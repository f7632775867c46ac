/*
 * MyBatis mapper for LifeCircleCity records: counts, selects, updates and deletes by Integer id or
 * by a LifeCircleCityExample, with inserts taking a full record.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleCity;
import com.valratix.saledian.merchant.model.example.LifeCircleCityExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleCityMapper {
    int countByExample(LifeCircleCityExample example);

    int deleteByExample(LifeCircleCityExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleCity record);

    int insertSelective(LifeCircleCity record);

    List<LifeCircleCity> selectByExample(LifeCircleCityExample example);

    /**
     * Null when no row has the id.
     */
    LifeCircleCity selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifeCircleCity record, @Param("example") LifeCircleCityExample example);

    int updateByExample(@Param("record") LifeCircleCity record, @Param("example") LifeCircleCityExample example);

    int updateByPrimaryKeySelective(LifeCircleCity record);

    int updateByPrimaryKey(LifeCircleCity record);
}
