/*
 * Declares six operations on TpLifecircleCommission records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleCommission;

public interface TpLifecircleCommissionMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleCommission record);

    int insertSelective(TpLifecircleCommission record);

    TpLifecircleCommission selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleCommission record);

    int updateByPrimaryKey(TpLifecircleCommission record);
}
