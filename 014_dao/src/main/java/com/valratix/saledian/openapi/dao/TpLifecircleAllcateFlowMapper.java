/*
 * Inserts, selects, updates and deletes TpLifecircleAllcateFlow records keyed by an Integer id;
 * each write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAllcateFlow;

public interface TpLifecircleAllcateFlowMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAllcateFlow record);

    int insertSelective(TpLifecircleAllcateFlow record);

    TpLifecircleAllcateFlow selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAllcateFlow record);

    int updateByPrimaryKey(TpLifecircleAllcateFlow record);
}
