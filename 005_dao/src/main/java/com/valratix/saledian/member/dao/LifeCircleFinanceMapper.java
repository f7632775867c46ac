/*
 * Declares basic operations on finance records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifeCircleFinance;

import java.util.List;

public interface LifeCircleFinanceMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleFinance record);

    LifeCircleFinance selectByPrimaryKey(Integer id);

    List<LifeCircleFinance> selectAll();
}
