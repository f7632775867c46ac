/*
 * MyBatis CRUD for LifeCircleBank records, addressing rows by Integer id or by a
 * LifeCircleBankExample; each method runs the statement that carries its own name.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleBank;
import com.valratix.saledian.merchant.model.example.LifeCircleBankExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleBankMapper {
    int countByExample(LifeCircleBankExample example);

    int deleteByExample(LifeCircleBankExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleBank record);

    int insertSelective(LifeCircleBank record);

    List<LifeCircleBank> selectByExample(LifeCircleBankExample example);

    LifeCircleBank selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifeCircleBank record, @Param("example") LifeCircleBankExample example);

    int updateByExample(@Param("record") LifeCircleBank record, @Param("example") LifeCircleBankExample example);

    int updateByPrimaryKeySelective(LifeCircleBank record);

    int updateByPrimaryKey(LifeCircleBank record);
}
