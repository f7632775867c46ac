/*
 * Basic MyBatis CRUD for tp_users records: delete, insert and select by integer id, and fetch
 * every row.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.Users;

import java.util.List;

public interface UsersMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(Users record);

    Users selectByPrimaryKey(Integer id);

    List<Users> selectAll();
}
