/*
 * Declares basic operations on discount records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifeCircleDiscount;

import java.util.List;

public interface LifeCircleDiscountMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleDiscount record);

    LifeCircleDiscount selectByPrimaryKey(Integer id);

    List<LifeCircleDiscount> selectAll();
}
