/*
 * Declares six operations on TpLifecircleConfig records keyed by an Integer id: delete and select
 * by id, plain and selective insert, and plain and selective update.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleConfig;

public interface TpLifecircleConfigMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleConfig record);

    int insertSelective(TpLifecircleConfig record);

    TpLifecircleConfig selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleConfig record);

    int updateByPrimaryKey(TpLifecircleConfig record);
}
