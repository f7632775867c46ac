/*
 * Declares basic operations on member card records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMemberCard;

import java.util.List;

public interface LifecircleMemberCardMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleMemberCard record);

    LifecircleMemberCard selectByPrimaryKey(Integer id);

    List<LifecircleMemberCard> selectAll();
}
