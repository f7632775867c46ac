/*
 * Declares two insert forms plus lookup, update and delete by Integer primary key for
 * TpLifecircleLocklog rows.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleLocklog;

public interface TpLifecircleLocklogMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleLocklog record);

    int insertSelective(TpLifecircleLocklog record);

    TpLifecircleLocklog selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleLocklog record);

    int updateByPrimaryKey(TpLifecircleLocklog record);
}
