/*
 * Declares the persistence operations for TpLifecircleNoticeCopy rows: two insert forms, a lookup,
 * a delete and three update forms, all but the inserts addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleNoticeCopy;

public interface TpLifecircleNoticeCopyMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleNoticeCopy record);

    int insertSelective(TpLifecircleNoticeCopy record);

    TpLifecircleNoticeCopy selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleNoticeCopy record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleNoticeCopy record);

    int updateByPrimaryKey(TpLifecircleNoticeCopy record);
}
