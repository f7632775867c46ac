/*
 * Declares the persistence operations for TpLifecircleNotice rows: two insert forms, a lookup, a
 * delete and three update forms, all but the inserts keyed by Integer id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleNotice;

public interface TpLifecircleNoticeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleNotice record);

    int insertSelective(TpLifecircleNotice record);

    TpLifecircleNotice selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleNotice record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleNotice record);

    int updateByPrimaryKey(TpLifecircleNotice record);
}
