/*
 * Declares the insert, select, update and delete operations for TpLifecircleUsersMember rows, each
 * addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleUsersMember;

public interface TpLifecircleUsersMemberMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleUsersMember record);

    int insertSelective(TpLifecircleUsersMember record);

    TpLifecircleUsersMember selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleUsersMember record);

    int updateByPrimaryKey(TpLifecircleUsersMember record);
}
