/*
 * Declares six operations on TpLifecircleCommissionCheck records keyed by an Integer id: delete
 * and select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleCommissionCheck;

public interface TpLifecircleCommissionCheckMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleCommissionCheck record);

    int insertSelective(TpLifecircleCommissionCheck record);

    TpLifecircleCommissionCheck selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleCommissionCheck record);

    int updateByPrimaryKey(TpLifecircleCommissionCheck record);
}
