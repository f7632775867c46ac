/*
 * Maps provinces with example-criteria and primary-key CRUD; the key is the province code as an
 * Integer. Without a tk.mybatis base, each method needs its own mapped statement.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleProvince;
import com.valratix.saledian.merchant.model.example.LifeCircleProvinceExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleProvinceMapper {
    int countByExample(LifeCircleProvinceExample example);

    int deleteByExample(LifeCircleProvinceExample example);

    /**
     * Delete and update calls return affected-row counts, 0 when no province has the given code.
     */
    int deleteByPrimaryKey(Integer code);

    int insert(LifeCircleProvince record);

    int insertSelective(LifeCircleProvince record);

    List<LifeCircleProvince> selectByExample(LifeCircleProvinceExample example);

    LifeCircleProvince selectByPrimaryKey(Integer code);

    int updateByExampleSelective(@Param("record") LifeCircleProvince record, @Param("example") LifeCircleProvinceExample example);

    int updateByExample(@Param("record") LifeCircleProvince record, @Param("example") LifeCircleProvinceExample example);

    int updateByPrimaryKeySelective(LifeCircleProvince record);

    int updateByPrimaryKey(LifeCircleProvince record);
}
