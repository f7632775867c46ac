/*
 * Persists and queries member card transaction records in tp_lifecircle_dynamic, keyed by order
 * number, by user and card number, or by recharge activity and user. Writes come through the
 * inserts and the order-number updates, and reads feed recent-history lists, counts and money
 * totals. The annotated card-history queries keep only rows with status = 1. The annotated
 * order-number lookups and the recharge activity count and sum apply no status filter.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleDynamic;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface LifecircleDynamicMapperExt extends LifecircleDynamicMapper{
	public int insertDynamic(LifecircleDynamic dynamic);
	/**
	 * Returns at most the three newest rows by pay_time for this user and card. A card with less
	 * history gives fewer rows or an empty list.
	 */
	@Select( "select * from tp_lifecircle_dynamic where status=1 and user_id =#{user_id} and card_no=#{card_no} order by pay_time desc limit 3")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleDynamicMapperExt.BaseResultMap")
	public List<LifecircleDynamic> selectByUseridAndCardno(@Param("user_id")int user_id, @Param("card_no")String card_no);
	/**
	 * Counts rows with mode = 2. COUNT returns a single row, so ORDER BY and LIMIT 3 do not cap
	 * the result: ten matching rows give 10.
	 */
	@Select( "select count(*) from tp_lifecircle_dynamic where status=1 and user_id =#{user_id} and card_no=#{card_no} and mode = 2 order by pay_time desc LIMIT 3")
	public int countByUseridAndCardno(@Param("user_id")int user_id, @Param("card_no")String card_no);
	/**
	 * mode is bound as a String. LIMIT 1 leaves the list with zero or one row, and only
	 * total_amount and pay_time are filled in it.
	 */
	@Select("select total_amount,pay_time from tp_lifecircle_dynamic where status=1 and user_id =#{user_id} and card_no=#{card_no} and mode=#{mode} order by pay_time desc LIMIT 1")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleDynamicMapperExt.BaseResultMap")
	public List<LifecircleDynamic> selectLastByUseridAndCardno(@Param("user_id")int user_id, @Param("card_no")String card_no,@Param("mode")String mode);
	public LifecircleDynamic selectByOrderSn(@Param("orderSn")String orderSn);
	 public int updateStatus(@Param("orderSn")String orderSn);
	/**
	 * 根据用户id查询小条动态列表
	**/
	public List<LifecircleDynamic> selectByModeAndType(@Param("uid")Integer uid,@Param("status")Integer status,@Param("token")Integer token);

	/**
	 * Takes the same three bound arguments as selectByModeAndType but returns a single BigDecimal
	 * amount.
	 */
	public BigDecimal countMemberTransaction(@Param("uid")Integer uid, @Param("status")Integer status, @Param("token")Integer token);

	/**
	 * Returns the record whatever its status. More than one row for an order number makes MyBatis
	 * throw.
	 */
	@Select("select * from tp_lifecircle_dynamic where order_sn = #{orderSn}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleDynamicMapperExt.BaseResultMap")
	LifecircleDynamic selectAllByOrderSn(@Param("orderSn") String orderSn);

	int updateDynamic(@Param("orderSn")String orderSn);

	int updateStatusByOrderSn(@Param("orderSn")String orderSn, @Param("status") Byte status,  @Param("payTime")int payTime);

	public int countByActivityIdAndUserid(@Param("activityId")int activityId,@Param("userId") int userId);
	
	/**
	 * Counts every row for this recharge activity and user, regardless of status.
	 */
	@Select("select count(*) from tp_lifecircle_dynamic where rechargeact_id=#{rechargeactId} and user_id=#{userId}")
	public int countByUseridAndRechaid(@Param("userId")int userId, @Param("rechargeactId")int rechargeactId);
	
	/**
	 * SQL SUM over no matching rows yields NULL, so a user with no rows for the activity gets null
	 * rather than zero. Rows with amounts 50 and 30 give 80.
	 */
	@Select("select SUM(rechargeact_amount) from tp_lifecircle_dynamic where rechargeact_id=#{rechargeactId} and user_id=#{userId}")
	public BigDecimal sumByUseridAndRechaid(@Param("userId")int userId, @Param("rechargeactId")int rechargeactId);

	/**
	 * Sets balance to the given value on each row with this order number. It returns how many rows
	 * changed, so 0 means the order number was not found.
	 */
	@Update("update tp_lifecircle_dynamic set balance = #{balance} where order_sn = #{orderSn}")
	int updateBalanceByOrderSn(@Param("orderSn") String orderSn, @Param("balance") BigDecimal balance);

	public Integer selectStoreId(@Param("token") String token, @Param("userId") int userId);

	int insertLifecircleDynamic(LifecircleDynamic dynamic);

	/**
	 * Fills only total_amount, additional_amount and rechargeact_amount. The Java parameter
	 * out_trade_no is bound as orderSn.
	 */
	@Select("select total_amount, additional_amount, rechargeact_amount from tp_lifecircle_dynamic where order_sn = #{orderSn}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleDynamicMapperExt.BaseResultMap")
	LifecircleDynamic selectTotalFeeByOrderSn(@Param("orderSn") String out_trade_no);

	/**
	 * The arguments are bound as mode, user_id and card_no, not by their Java parameter names, so
	 * the statement has to refer to them by those names.
	 */
	BigDecimal selectTotalMoney(@Param("mode") Byte Mode, @Param("user_id") int userId, @Param("card_no") String card_no);

}
