/*
 * Declares basic operations on member login records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMemberLogin;

import java.util.List;

public interface LifecircleMemberLoginMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleMemberLogin record);

    LifecircleMemberLogin selectByPrimaryKey(Integer id);

    List<LifecircleMemberLogin> selectAll();
}
