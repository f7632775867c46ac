/*
 * Declares six operations on TpLifecircleFacilitator records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleFacilitator;

public interface TpLifecircleFacilitatorMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleFacilitator record);

    int insertSelective(TpLifecircleFacilitator record);

    TpLifecircleFacilitator selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleFacilitator record);

    int updateByPrimaryKey(TpLifecircleFacilitator record);
}
