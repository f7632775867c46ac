/*
 * Declares six operations on TpLifecircleFeed records keyed by an Integer id: delete, select, two
 * insert variants and two update variants.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleFeed;

public interface TpLifecircleFeedMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleFeed record);

    int insertSelective(TpLifecircleFeed record);

    TpLifecircleFeed selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleFeed record);

    int updateByPrimaryKey(TpLifecircleFeed record);
}
