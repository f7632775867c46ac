/*
 * Declares basic operations on consumption records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleConsume;

import java.util.List;

public interface LifecircleConsumeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleConsume record);

    LifecircleConsume selectByPrimaryKey(Integer id);

    List<LifecircleConsume> selectAll();
}
