/*
 * CRUD for LifeCircleBankList rows via MyBatis: count, select, update and delete either by Integer
 * primary key or by the criteria of a LifeCircleBankListExample. The write methods return affected
 * row counts.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleBankList;
import com.valratix.saledian.merchant.model.example.LifeCircleBankListExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleBankListMapper {
    int countByExample(LifeCircleBankListExample example);

    int deleteByExample(LifeCircleBankListExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleBankList record);

    int insertSelective(LifeCircleBankList record);

    List<LifeCircleBankList> selectByExample(LifeCircleBankListExample example);

    LifeCircleBankList selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifeCircleBankList record, @Param("example") LifeCircleBankListExample example);

    int updateByExample(@Param("record") LifeCircleBankList record, @Param("example") LifeCircleBankListExample example);

    int updateByPrimaryKeySelective(LifeCircleBankList record);

    int updateByPrimaryKey(LifeCircleBankList record);
}
