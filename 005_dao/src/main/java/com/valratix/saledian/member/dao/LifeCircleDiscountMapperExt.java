/*
 * Adds discount lookups by store and by discount id, each returning one discount. The two store
 * lookups bind the store under different names, store_id and storeId.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifeCircleDiscount;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleDiscountMapperExt extends LifeCircleDiscountMapper {

    LifeCircleDiscount selectByStoreId(@Param("store_id") int store_id);

    public LifeCircleDiscount selectDiscountByStoreId(@Param("storeId") Integer storeId);

    public LifeCircleDiscount selectDiscountByDiscountId(@Param("discountId") Integer discountId);


}
