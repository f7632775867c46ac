/*
 * Provides CRUD by Integer id for TpLifecircleApps, with both updateByPrimaryKey and
 * updateByPrimaryKeyWithBLOBs on the same type; MyBatis runs the statement bound to each method
 * name.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleApps;

public interface TpLifecircleAppsMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleApps record);

    int insertSelective(TpLifecircleApps record);

    TpLifecircleApps selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleApps record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleApps record);

    int updateByPrimaryKey(TpLifecircleApps record);
}
