/*
 * Declares the Integer-keyed insert, select, update and delete operations for TpLifecircleWebBank
 * records, with int results for writes.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleWebBank;

public interface TpLifecircleWebBankMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleWebBank record);

    int insertSelective(TpLifecircleWebBank record);

    TpLifecircleWebBank selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleWebBank record);

    int updateByPrimaryKey(TpLifecircleWebBank record);
}
