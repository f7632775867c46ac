/*
 * Declares the persistence operations for TpLifecircleJpushMsg rows: two insert forms, a lookup, a
 * delete and three update forms, all but the inserts addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleJpushMsg;

public interface TpLifecircleJpushMsgMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleJpushMsg record);

    int insertSelective(TpLifecircleJpushMsg record);

    TpLifecircleJpushMsg selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleJpushMsg record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleJpushMsg record);

    int updateByPrimaryKey(TpLifecircleJpushMsg record);
}
