/*
 * Basic MyBatis CRUD for store records: delete, insert and select by integer id, and fetch every
 * row.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleStore;

import java.util.List;

public interface LifecircleStoreMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleStore record);

    LifecircleStore selectByPrimaryKey(Integer id);

    List<LifecircleStore> selectAll();
}
