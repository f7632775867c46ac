/*
 * Declares insert, lookup, update and delete operations for TpLifecircleMemberCard rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMemberCard;

public interface TpLifecircleMemberCardMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMemberCard record);

    int insertSelective(TpLifecircleMemberCard record);

    TpLifecircleMemberCard selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMemberCard record);

    int updateByPrimaryKey(TpLifecircleMemberCard record);
}
