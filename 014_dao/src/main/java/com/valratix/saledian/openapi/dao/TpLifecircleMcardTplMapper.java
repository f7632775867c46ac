/*
 * Declares insert, lookup, update and delete operations for TpLifecircleMcardTpl rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMcardTpl;

public interface TpLifecircleMcardTplMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMcardTpl record);

    int insertSelective(TpLifecircleMcardTpl record);

    TpLifecircleMcardTpl selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMcardTpl record);

    int updateByPrimaryKey(TpLifecircleMcardTpl record);
}
