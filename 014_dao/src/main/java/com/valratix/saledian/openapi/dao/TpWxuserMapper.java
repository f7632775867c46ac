/*
 * Declares the Integer-keyed insert, select, update and delete operations for TpWxuser records,
 * including a separate updateByPrimaryKeyWithBLOBs variant.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpWxuser;

public interface TpWxuserMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpWxuser record);

    int insertSelective(TpWxuser record);

    TpWxuser selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpWxuser record);

    int updateByPrimaryKeyWithBLOBs(TpWxuser record);

    int updateByPrimaryKey(TpWxuser record);
}
