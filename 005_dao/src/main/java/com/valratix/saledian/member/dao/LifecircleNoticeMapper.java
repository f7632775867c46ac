/*
 * Basic MyBatis CRUD for notice records: delete, insert and select by integer id, and fetch every
 * row.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleNotice;

import java.util.List;

public interface LifecircleNoticeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleNotice record);

    LifecircleNotice selectByPrimaryKey(Integer id);

    List<LifecircleNotice> selectAll();
}
