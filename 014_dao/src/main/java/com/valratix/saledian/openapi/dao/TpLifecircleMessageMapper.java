/*
 * Declares the persistence operations for TpLifecircleMessage rows: two insert forms, a lookup, a
 * delete and three update forms, all but the inserts addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMessage;

public interface TpLifecircleMessageMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMessage record);

    int insertSelective(TpLifecircleMessage record);

    TpLifecircleMessage selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMessage record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleMessage record);

    int updateByPrimaryKey(TpLifecircleMessage record);
}
