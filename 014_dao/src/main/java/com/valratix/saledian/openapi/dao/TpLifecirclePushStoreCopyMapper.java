/*
 * Declares the persistence operations for TpLifecirclePushStoreCopy rows: two insert forms, a
 * lookup, a delete and three update forms, with the updates reading the Integer key from the
 * passed record.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecirclePushStoreCopy;

public interface TpLifecirclePushStoreCopyMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecirclePushStoreCopy record);

    int insertSelective(TpLifecirclePushStoreCopy record);

    TpLifecirclePushStoreCopy selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecirclePushStoreCopy record);

    int updateByPrimaryKeyWithBLOBs(TpLifecirclePushStoreCopy record);

    int updateByPrimaryKey(TpLifecirclePushStoreCopy record);
}
