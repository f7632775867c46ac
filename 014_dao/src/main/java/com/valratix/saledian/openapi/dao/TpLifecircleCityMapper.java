/*
 * Declares six operations on TpLifecircleCity records keyed by an Integer id: one delete, one
 * select, two insert variants and two primary-key update variants.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleCity;

public interface TpLifecircleCityMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleCity record);

    int insertSelective(TpLifecircleCity record);

    TpLifecircleCity selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleCity record);

    int updateByPrimaryKey(TpLifecircleCity record);
}
