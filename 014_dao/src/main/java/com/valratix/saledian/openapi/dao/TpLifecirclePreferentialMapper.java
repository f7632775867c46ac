/*
 * Declares insert, lookup, update and delete operations for TpLifecirclePreferential rows, with
 * lookup and delete taking an Integer id and updates reading it from the record.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecirclePreferential;

public interface TpLifecirclePreferentialMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecirclePreferential record);

    int insertSelective(TpLifecirclePreferential record);

    TpLifecirclePreferential selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecirclePreferential record);

    int updateByPrimaryKey(TpLifecirclePreferential record);
}
