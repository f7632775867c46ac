/*
 * Declares insert, lookup, update and delete operations for TpLifecircleOutLogin rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleOutLogin;

public interface TpLifecircleOutLoginMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleOutLogin record);

    int insertSelective(TpLifecircleOutLogin record);

    TpLifecircleOutLogin selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleOutLogin record);

    int updateByPrimaryKey(TpLifecircleOutLogin record);
}
