/*
 * Declares basic operations on config records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifeCircleConfig;

import java.util.List;

public interface LifeCircleConfigMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleConfig record);

    LifeCircleConfig selectByPrimaryKey(Integer id);

    List<LifeCircleConfig> selectAll();
}
