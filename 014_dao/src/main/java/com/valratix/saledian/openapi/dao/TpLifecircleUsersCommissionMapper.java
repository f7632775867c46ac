/*
 * Declares the integer-keyed insert, select, update and delete operations for
 * TpLifecircleUsersCommission records; each write returns an int count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleUsersCommission;

public interface TpLifecircleUsersCommissionMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleUsersCommission record);

    int insertSelective(TpLifecircleUsersCommission record);

    TpLifecircleUsersCommission selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleUsersCommission record);

    int updateByPrimaryKey(TpLifecircleUsersCommission record);
}
