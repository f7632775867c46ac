/*
 * Declares basic operations on red packet list records by Integer primary key: delete, insert,
 * single select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifeCircleRedpacketList;

import java.util.List;

public interface LifeCircleRedpacketListMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleRedpacketList record);

    LifeCircleRedpacketList selectByPrimaryKey(Integer id);

    List<LifeCircleRedpacketList> selectAll();
}
