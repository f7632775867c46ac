/*
 * Declares insert, lookup, update and delete operations for TpLifecircleProvince rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleProvince;

public interface TpLifecircleProvinceMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleProvince record);

    int insertSelective(TpLifecircleProvince record);

    TpLifecircleProvince selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleProvince record);

    int updateByPrimaryKey(TpLifecircleProvince record);
}
