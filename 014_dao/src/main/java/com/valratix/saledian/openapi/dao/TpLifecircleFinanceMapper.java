/*
 * Declares six operations on TpLifecircleFinance records keyed by an Integer id: delete and select
 * by id, plain and selective insert, and plain and selective update.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleFinance;

public interface TpLifecircleFinanceMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleFinance record);

    int insertSelective(TpLifecircleFinance record);

    TpLifecircleFinance selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleFinance record);

    int updateByPrimaryKey(TpLifecircleFinance record);
}
