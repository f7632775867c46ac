/*
 * Covers member-card activity records with tk.mybatis CRUD and map-driven queries. These queries
 * sum recharge and order amounts, count recharges and card consumption, list recharge history,
 * insert a record and count an activity's activations. Sum and count methods return boxed types,
 * so a NULL aggregate reaches the caller as null rather than zero.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleDynamic;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * The generic bases give LifeCircleDynamic entity CRUD and MySQL insert helpers; each custom
 * method below needs a mapped statement with its own name.
 */
public interface LifeCircleDynamicMapper extends MySqlMapper<LifeCircleDynamic>, Mapper<LifeCircleDynamic> {

	// 获取会员卡的累计金额
    public String getSumTotal(HashMap<String,Object> hashMap);

	// 获取所有订单的金额
    public BigDecimal getMoneyTotalByCardNo(HashMap<String,Object> hashMap);

	// 获取有订单支付情况下的充值金额
    public BigDecimal getPayRechargeTotalByCardNo(HashMap<String,Object> hashMap);

	// 获取会志卡充值记录
	public List<HashMap<String,Object>> getMemberRechargeListByHasMap(HashMap<String,Object> hashMap);

	// 获取会员的实收金额
    public BigDecimal getMemberRechargeReality(HashMap<String,Object> hashMap);

	// 获取会员的累计金额
    public BigDecimal getMemberRechargeTotal(HashMap<String,Object> hashMap);

	// 获取会员的充值个数
    public Long getMemberRechargeCount(HashMap<String,Object> hashMap);

	// 获取会员卡的消费次数
	public Long getMemberConsumeCountByCard(HashMap<String,Object> hashMap);

	//插入流程动态
	public int insertDynamic(LifeCircleDynamic lifeCircleDynamic);

	//获取活动激活情况
	public Integer getActivityCount(@Param("activityId") Integer activityId);
}
