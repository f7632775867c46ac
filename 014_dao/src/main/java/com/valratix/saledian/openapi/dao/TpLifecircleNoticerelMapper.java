/*
 * Declares insert, lookup, update and delete operations for TpLifecircleNoticerel rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleNoticerel;

public interface TpLifecircleNoticerelMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleNoticerel record);

    int insertSelective(TpLifecircleNoticerel record);

    TpLifecircleNoticerel selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleNoticerel record);

    int updateByPrimaryKey(TpLifecircleNoticerel record);
}
