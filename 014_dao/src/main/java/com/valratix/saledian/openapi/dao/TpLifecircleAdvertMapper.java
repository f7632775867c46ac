/*
 * Provides CRUD by Integer id for TpLifecircleAdvert, with two full updates, updateByPrimaryKey
 * and updateByPrimaryKeyWithBLOBs, on the same type; MyBatis runs the statement bound to each
 * method name.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAdvert;

public interface TpLifecircleAdvertMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAdvert record);

    int insertSelective(TpLifecircleAdvert record);

    TpLifecircleAdvert selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAdvert record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleAdvert record);

    int updateByPrimaryKey(TpLifecircleAdvert record);
}
