/*
 * Declares basic operations on club service order records by Integer primary key: delete, insert,
 * single select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleClubServiceOrder;

import java.util.List;

public interface LifecircleClubServiceOrderMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleClubServiceOrder record);

    LifecircleClubServiceOrder selectByPrimaryKey(Integer id);

    List<LifecircleClubServiceOrder> selectAll();
}
