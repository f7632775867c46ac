/*
 * Declares the Integer-keyed insert, select, update and delete operations for TpUsers records.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpUsers;

public interface TpUsersMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpUsers record);

    int insertSelective(TpUsers record);

    TpUsers selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpUsers record);

    int updateByPrimaryKey(TpUsers record);
}
