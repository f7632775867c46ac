/*
 * Maps consumption orders in tp_lifecircle_consume, combining tk.mybatis generic CRUD with named
 * queries that total, count and list orders. Most custom queries take a HashMap of filters whose
 * keys must match the placeholders in their mapped statements, while the annotated ones bind
 * @Param names. getTokenByOrderNo and getByOrderSn both look an order up by order_sn. getByOrderSn
 * reuses the result map named BaseResultMap in this namespace, so its SELECT * columns are mapped
 * through that shared map rather than by plain name matching.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * Extending both MySqlMapper and Mapper supplies entity-based select, insert, update and delete
 * plus MySQL insert helpers for LifeCircleConsume without hand-written SQL.
 */
public interface LifeCircleConsumeMapper extends MySqlMapper<LifeCircleConsume>, Mapper<LifeCircleConsume> {
    /**
     * Has no annotation, so its SQL must come from a mapped statement whose id matches this method
     * name; the WHERE clause comes from the example's criteria.
     */
    int countByExample(LifeCircleConsumeExample example);

	// 获取店铺总额
    public String getTotalByUserId(HashMap<String,Object> hashMap);

	// 获取剔除充值总额
    public String getTotalNoRechargeByUserIdAndToken(HashMap<String,Object> hashMap);

	//获取流水汇总金额
    public BigDecimal getOrderMoney(HashMap<String,Object> hashMap);

	//获取实收金额
    public BigDecimal getRealMoney(HashMap<String,Object> hashMap);

	//获取实收金额
	public BigDecimal getNetMoney(HashMap<String,Object> hashMap);

	//获取满减金额
	public  BigDecimal getTodayFullCutMoney(Integer token);

	//获取订单列表
	public List<HashMap<String,Object>> getOrderListByHasMap(HashMap<String,Object> hashMap);

	//获取会员订单列表
	public List<HashMap<String, Object>> getMemberOrderListByHasMap(HashMap<String, Object> hashMap);

	//获取店员流水收入订单量
	public  Long getSubAccountOfOrderNum(HashMap<String,Object> hashMap);

	//获取店员流水收入
	public BigDecimal getSubAccountOfOrderMoney(HashMap<String,Object> hashMap);

	//获取店员实收
	public BigDecimal getSubAccountOfRealMoney(HashMap<String,Object> hashMap);

	//获取待复核列表
	public List<LifeCircleConsume> findRepairOder(HashMap<String,Object> hashMap);

	// 修改待复核状态,将待复核->正常
	public int updateRepairOderStatus(String orderSn);

	// 获取某个红包的总额
	public BigDecimal selectRedpacketOrderTotakByToken(String token);

	// 获取会员卡的总额
	public BigDecimal getMemberRechargeSum(HashMap<String,Object> hashMap);

	// 获取当日新增支付
	public BigDecimal getTodayOrderMoney(HashMap<String,Object> hashMap);

	//获取新增订单数量
	public Long getTodayOrderCount(HashMap<String,Object> hashMap);

	//获取新增会员支付
	public BigDecimal getTodayOrderMemberMoney(HashMap<String,Object> hashMap);

	// 获取开通数码红包状态
	public List<LifeCircleConsume> selectRedpacketOrderTotalByRedId(Integer id);

	//根据红包id查找是否存在
	public List<LifeCircleConsume> selectByIdForRedOrder(Integer id);

	/**
	 * The return type is primitive long, so the statement must yield a value; a NULL or missing
	 * result cannot be unboxed and MyBatis raises an error instead of returning zero.
	 */
	long getOrderCountByTime(HashMap<String, Object> hashMap);

	//根据订单编号获取用户token
	@Select("SELECT token FROM tp_lifecircle_consume WHERE order_sn = #{orderNo}")
	String getTokenByOrderNo(@Param("orderNo")String orderNo);

	/**
	 * Boxed Integer, so callers must handle null if the statement yields no value.
	 */
	Integer getOrderListConutByPrintNum(HashMap<String, Object> hashMap);

	/**
	 * Each row is a HashMap keyed by column label, so callers read fields by string key and
	 * renaming a column or alias in the SQL changes that key.
	 */
	List<HashMap<String,Object>> getOrderListByPrintNum(HashMap<String,Object> hashMap);

	//根据订单号查询支付订单
	@Select(value = "SELECT * FROM tp_lifecircle_consume WHERE  order_sn = #{orderSn}" )
	@ResultMap(value = "com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper.BaseResultMap")
	LifeCircleConsume getByOrderSn(@Param("orderSn")String orderSn);

	// 获取时间段内的交易额
	BigDecimal getTotalOrderMoneyByTime(@Param("token") String token,
										@Param("storeId") String storeId,
										@Param("cashierId") String cashierId,
										@Param("startTime") Long startTime,
										@Param("lastTime") Long lastTime);
	// 支付完成,更新支付状态和支付时间
	Integer updatePayStatus(@Param("payTime")int payTime,@Param("orderSn")String orderSn);
}
