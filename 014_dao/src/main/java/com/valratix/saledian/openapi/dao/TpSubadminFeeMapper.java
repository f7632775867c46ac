/*
 * Declares the Integer-keyed insert, select, update and delete operations for TpSubadminFee
 * records, returning int counts for writes.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpSubadminFee;

public interface TpSubadminFeeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpSubadminFee record);

    int insertSelective(TpSubadminFee record);

    TpSubadminFee selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpSubadminFee record);

    int updateByPrimaryKey(TpSubadminFee record);
}
