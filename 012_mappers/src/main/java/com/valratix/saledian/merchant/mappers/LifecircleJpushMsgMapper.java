/*
 * Example-based MyBatis mapper for push message rows. A LifecircleJpushMsgExample carries the
 * WHERE criteria for count, select, update and delete, while the primary-key methods address a
 * single row by id.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifecircleJpushMsg;
import com.valratix.saledian.merchant.model.example.LifecircleJpushMsgExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifecircleJpushMsgMapper {
    int countByExample(LifecircleJpushMsgExample example);

    int deleteByExample(LifecircleJpushMsgExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleJpushMsg record);

    /**
     * The Selective variants write only the record's non-null fields. Other columns are left
     * untouched or at their database defaults.
     */
    int insertSelective(LifecircleJpushMsg record);

    /**
     * The WithBLOBs variants also read or write the large text columns that plain selectByExample
     * and updateByExample leave out.
     */
    List<LifecircleJpushMsg> selectByExampleWithBLOBs(LifecircleJpushMsgExample example);

    List<LifecircleJpushMsg> selectByExample(LifecircleJpushMsgExample example);

    LifecircleJpushMsg selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifecircleJpushMsg record, @Param("example") LifecircleJpushMsgExample example);

    int updateByExampleWithBLOBs(@Param("record") LifecircleJpushMsg record, @Param("example") LifecircleJpushMsgExample example);

    int updateByExample(@Param("record") LifecircleJpushMsg record, @Param("example") LifecircleJpushMsgExample example);

    int updateByPrimaryKeySelective(LifecircleJpushMsg record);

    int updateByPrimaryKeyWithBLOBs(LifecircleJpushMsg record);

    int updateByPrimaryKey(LifecircleJpushMsg record);
}
