/*
 * Primary-key CRUD for Cardcoupon records; each method runs the MyBatis statement of the same id,
 * and the write methods return affected row counts.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.Cardcoupon;

public interface CardcouponMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(Cardcoupon record);

    int insertSelective(Cardcoupon record);

    Cardcoupon selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(Cardcoupon record);

    int updateByPrimaryKeyWithBLOBs(Cardcoupon record);

    int updateByPrimaryKey(Cardcoupon record);
}
