/*
 * Declares the Integer-keyed insert, select, update and delete operations for TpUser records.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpUser;

public interface TpUserMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpUser record);

    int insertSelective(TpUser record);

    TpUser selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpUser record);

    int updateByPrimaryKey(TpUser record);
}
