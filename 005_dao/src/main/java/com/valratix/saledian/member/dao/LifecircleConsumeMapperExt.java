/*
 * Records consumption entries in tp_lifecircle_consume, finds and updates them by order number,
 * and answers discount usage counts. Counts come per discount, per user, and per user within a
 * time window. The usage counts come back as Long objects.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleConsume;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LifecircleConsumeMapperExt extends LifecircleConsumeMapper{
	public int insertConsume(LifecircleConsume consume);
			
	/**
	 * Returns the one entry for this order number, or null when there is none. Several entries
	 * with the same order number make MyBatis throw.
	 */
	@Select("select * from tp_lifecircle_consume where order_sn=#{orderSn}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleConsumeMapperExt.BaseResultMap")
	public LifecircleConsume selectByOrdersn(@Param("orderSn")String orderSn);
	
	public int updateStatus(@Param("orderSn")String orderSn);
	
	/**
	 * status is a Byte and payTime a primitive int, so a pay time must always be supplied.
	 */
	int updateStatusByOrderSn(@Param("orderSn")String orderSn,@Param("status") Byte status,  @Param("payTime")int payTime);

	/**
	 * 优惠券已使用的数量
	**/
	public Long getDiscountUseTotal(@Param("discountId")int discountId);
	/**
	 * 单人用户在时间段内已使用的数量
	**/
	public Long getDiscountOneDayUseTotal(@Param("userId")Integer userId,@Param("discountId")Integer discountId,@Param("startTime")Integer startTime,@Param("endTime")Integer endTime);

	/**
	 * 个人使用的优惠券数量
	 */
	public Long selectUserUseTotal(@Param("discountId") Integer discountId,@Param("userId") Integer userId);

	public int insertLifecircleConsume(LifecircleConsume consume);

}
