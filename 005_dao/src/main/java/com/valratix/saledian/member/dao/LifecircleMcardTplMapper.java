/*
 * Declares basic operations on member card template records by Integer primary key: delete,
 * insert, single select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMcardTpl;

import java.util.List;

public interface LifecircleMcardTplMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleMcardTpl record);

    LifecircleMcardTpl selectByPrimaryKey(Integer id);

    List<LifecircleMcardTpl> selectAll();
}
