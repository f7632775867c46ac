/*
 * Declares insert, lookup, update and delete operations for TpLifecircleMessagePush rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMessagePush;

public interface TpLifecircleMessagePushMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMessagePush record);

    int insertSelective(TpLifecircleMessagePush record);

    TpLifecircleMessagePush selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMessagePush record);

    int updateByPrimaryKey(TpLifecircleMessagePush record);
}
