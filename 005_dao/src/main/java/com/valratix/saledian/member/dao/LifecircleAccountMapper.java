/*
 * Declares basic operations on account records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleAccount;

import java.util.List;

public interface LifecircleAccountMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleAccount record);

    LifecircleAccount selectByPrimaryKey(Integer id);

    List<LifecircleAccount> selectAll();
}
