/*
 * Declares insert, lookup, update and delete operations for TpLifecircleMemberLogin rows, with
 * lookup and delete taking an Integer id and updates reading the key from the record.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMemberLogin;

public interface TpLifecircleMemberLoginMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMemberLogin record);

    int insertSelective(TpLifecircleMemberLogin record);

    TpLifecircleMemberLogin selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMemberLogin record);

    int updateByPrimaryKey(TpLifecircleMemberLogin record);
}
