/*
 * Declares insert, lookup, update and delete operations for TpLifecircleKoubeiCategory rows, with
 * lookup and delete taking an Integer id and updates reading the key from the record.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleKoubeiCategory;

public interface TpLifecircleKoubeiCategoryMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleKoubeiCategory record);

    int insertSelective(TpLifecircleKoubeiCategory record);

    TpLifecircleKoubeiCategory selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleKoubeiCategory record);

    int updateByPrimaryKey(TpLifecircleKoubeiCategory record);
}
