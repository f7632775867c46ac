/*
 * CRUD for the Consume table through MyBatis, selecting, counting, updating and deleting either by
 * primary key or by the criteria held in a ConsumeExample.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.Consume;
import com.valratix.saledian.merchant.model.example.ConsumeExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface ConsumeMapper {
    int countByExample(ConsumeExample example);

    int deleteByExample(ConsumeExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(Consume record);

    int insertSelective(Consume record);

    List<Consume> selectByExample(ConsumeExample example);

    Consume selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") Consume record, @Param("example") ConsumeExample example);

    int updateByExample(@Param("record") Consume record, @Param("example") ConsumeExample example);

    int updateByPrimaryKeySelective(Consume record);

    int updateByPrimaryKey(Consume record);
}
