/*
 * Declares six operations on TpLifecircleDiscount records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleDiscount;

public interface TpLifecircleDiscountMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleDiscount record);

    int insertSelective(TpLifecircleDiscount record);

    TpLifecircleDiscount selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleDiscount record);

    int updateByPrimaryKey(TpLifecircleDiscount record);
}
