/*
 * Declares basic operations on member card transaction records by Integer primary key: delete,
 * insert, single select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleDynamic;

import java.util.List;

public interface LifecircleDynamicMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleDynamic record);
    
    LifecircleDynamic selectByPrimaryKey(Integer id);

    List<LifecircleDynamic> selectAll();
}
