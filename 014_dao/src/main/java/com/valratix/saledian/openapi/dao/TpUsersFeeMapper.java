/*
 * Declares the Integer-keyed insert, select, update and delete operations for TpUsersFee records,
 * returning int counts for writes.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpUsersFee;

public interface TpUsersFeeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpUsersFee record);

    int insertSelective(TpUsersFee record);

    TpUsersFee selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpUsersFee record);

    int updateByPrimaryKey(TpUsersFee record);
}
