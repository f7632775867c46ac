/*
 * Declares the persistence operations for TpLifecircleMustread rows: two insert forms, a lookup, a
 * delete and three update forms, all but the inserts addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMustread;

public interface TpLifecircleMustreadMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMustread record);

    int insertSelective(TpLifecircleMustread record);

    TpLifecircleMustread selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMustread record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleMustread record);

    int updateByPrimaryKey(TpLifecircleMustread record);
}
