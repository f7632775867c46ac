/*
 * Declares seven operations on TpLifecircleCustomerNote records keyed by an Integer id: delete and
 * select by id, two insert variants, and three update variants including
 * updateByPrimaryKeyWithBLOBs.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleCustomerNote;

public interface TpLifecircleCustomerNoteMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleCustomerNote record);

    int insertSelective(TpLifecircleCustomerNote record);

    TpLifecircleCustomerNote selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleCustomerNote record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleCustomerNote record);

    int updateByPrimaryKey(TpLifecircleCustomerNote record);
}
