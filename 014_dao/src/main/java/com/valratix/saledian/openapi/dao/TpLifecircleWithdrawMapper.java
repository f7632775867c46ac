/*
 * Declares the insert, select, update and delete operations for TpLifecircleWithdraw records, each
 * located by its Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleWithdraw;

public interface TpLifecircleWithdrawMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleWithdraw record);

    int insertSelective(TpLifecircleWithdraw record);

    TpLifecircleWithdraw selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleWithdraw record);

    int updateByPrimaryKey(TpLifecircleWithdraw record);
}
