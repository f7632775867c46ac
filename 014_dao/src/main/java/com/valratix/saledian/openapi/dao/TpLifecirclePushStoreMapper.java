/*
 * Declares the persistence operations for TpLifecirclePushStore rows: two insert forms, a lookup,
 * a delete and three update forms, all but the inserts addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecirclePushStore;

public interface TpLifecirclePushStoreMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecirclePushStore record);

    int insertSelective(TpLifecirclePushStore record);

    TpLifecirclePushStore selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecirclePushStore record);

    int updateByPrimaryKeyWithBLOBs(TpLifecirclePushStore record);

    int updateByPrimaryKey(TpLifecirclePushStore record);
}
