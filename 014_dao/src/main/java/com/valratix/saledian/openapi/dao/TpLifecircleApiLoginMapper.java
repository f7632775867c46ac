/*
 * Inserts, selects, updates and deletes TpLifecircleApiLogin records keyed by an Integer id; each
 * write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleApiLogin;

public interface TpLifecircleApiLoginMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleApiLogin record);

    int insertSelective(TpLifecircleApiLogin record);

    TpLifecircleApiLogin selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleApiLogin record);

    int updateByPrimaryKey(TpLifecircleApiLogin record);
}
