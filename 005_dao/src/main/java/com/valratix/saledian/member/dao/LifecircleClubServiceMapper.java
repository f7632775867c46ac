/*
 * Declares basic operations on club service records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleClubService;

import java.util.List;

public interface LifecircleClubServiceMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleClubService record);

    LifecircleClubService selectByPrimaryKey(Integer id);

    List<LifecircleClubService> selectAll();
}
