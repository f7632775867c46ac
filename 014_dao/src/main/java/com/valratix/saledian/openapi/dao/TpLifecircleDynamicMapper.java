/*
 * Declares six operations on TpLifecircleDynamic records keyed by an Integer id: delete and select
 * by id, plain and selective insert, and plain and selective update.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleDynamic;

public interface TpLifecircleDynamicMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleDynamic record);

    int insertSelective(TpLifecircleDynamic record);

    TpLifecircleDynamic selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleDynamic record);

    int updateByPrimaryKey(TpLifecircleDynamic record);
}
