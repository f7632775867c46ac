/*
 * Basic MyBatis CRUD for member push records: delete, insert and select by integer primary key,
 * and fetch every row.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMemberPush;

import java.util.List;

public interface LifecircleMemberPushMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleMemberPush record);

    LifecircleMemberPush selectByPrimaryKey(Integer id);

    List<LifecircleMemberPush> selectAll();
}
