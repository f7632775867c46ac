/*
 * Mutable bean for one consumption order with twenty-nine fields: store, user and agent ids, order
 * number, status and type codes, and many BigDecimal amounts covering price, additions, discounts,
 * fees and commissions. No method computes one amount from the others, so orderPrice,
 * orderSumprice and the deduction fields can disagree unless callers keep them consistent. Strings
 * are trimmed on set and null stays null; every other setter stores its value unchanged.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 消费订单，表 tp_lifecircle_consume
 */
public class LifecircleConsume {

	private Integer storeId;
	private String orderSn;
	/**
	 * orderPrice and orderSumprice are two independent BigDecimals; setting one never updates the
	 * other.
	 */
	private BigDecimal orderPrice;
	/**
	 * payStatus, type, payType and mode are boxed Byte codes with no values defined in this class;
	 * each may be null.
	 */
	private Byte payStatus;
	/**
	 * discount is a String, not a number, so it is stored as text after trimming; a value such as
	 * " 9.5 " becomes "9.5" and is never parsed here.
	 */
	private String discount;
	private Integer userId;
	private BigDecimal orderSumprice;
	private String token;
	private String openid;
	private Byte type;
	private Byte payType;
	private BigDecimal cashFee;
	private Byte mode;
	/**
	 * uid and userId are two separate Integer fields; nothing here requires them to match.
	 */
	private Integer uid;
	private Integer createTime;
	private BigDecimal additionalPrice;
	/**
	 * autowipingzero is stored as any BigDecimal with no sign or scale rule.
	 */
	private BigDecimal autowipingzero;
	private Integer agentId;
	private Integer discountId;
	private BigDecimal redMoney;
	/**
	 * payTime and createTime are Integers with no ordering check, so a payTime earlier than
	 * createTime is accepted.
	 */
	private Integer payTime;
	private BigDecimal rateFee;
	private BigDecimal fee;
	private BigDecimal rechargeactAmount;
	/**
	 * rechargeactId and rechargeactAmount are set independently; a null id with a nonzero amount
	 * is accepted.
	 */
	private Integer rechargeactId;
	/**
	 * commissionRateFee and commissionFee are both stored as given; no rate-times-amount product
	 * is computed here.
	 */
	private BigDecimal commissionRateFee;
	private BigDecimal commissionFee;
	private BigDecimal couponFee;
	private BigDecimal preferentialAmount;

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn == null ? null : orderSn.trim();
	}

	public BigDecimal getOrderPrice() {
		return orderPrice;
	}

	public void setOrderPrice(BigDecimal orderPrice) {
		this.orderPrice = orderPrice;
	}

	public Byte getPayStatus() {
		return payStatus;
	}

	public void setPayStatus(Byte payStatus) {
		this.payStatus = payStatus;
	}

	public String getDiscount() {
		return discount;
	}

	public void setDiscount(String discount) {
		this.discount = discount == null ? null : discount.trim();
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public BigDecimal getOrderSumprice() {
		return orderSumprice;
	}

	public void setOrderSumprice(BigDecimal orderSumprice) {
		this.orderSumprice = orderSumprice;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? null : token.trim();
	}

	public String getOpenid() {
		return openid;
	}

	public void setOpenid(String openid) {
		// openid is trimmed, so surrounding spaces from input never reach the field; an all-space
		// value becomes empty.
		this.openid = openid == null ? null : openid.trim();
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Byte getPayType() {
		return payType;
	}

	public void setPayType(Byte payType) {
		this.payType = payType;
	}

	public BigDecimal getCashFee() {
		return cashFee;
	}

	public void setCashFee(BigDecimal cashFee) {
		this.cashFee = cashFee;
	}

	public Byte getMode() {
		return mode;
	}

	public void setMode(Byte mode) {
		this.mode = mode;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public Integer getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Integer createTime) {
		this.createTime = createTime;
	}

	public BigDecimal getAdditionalPrice() {
		return additionalPrice;
	}

	public void setAdditionalPrice(BigDecimal additionalPrice) {
		this.additionalPrice = additionalPrice;
	}

	public BigDecimal getAutowipingzero() {
		return autowipingzero;
	}

	public void setAutowipingzero(BigDecimal autowipingzero) {
		this.autowipingzero = autowipingzero;
	}

	public Integer getAgentId() {
		return agentId;
	}

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public Integer getDiscountId() {
		return discountId;
	}

	public void setDiscountId(Integer discountId) {
		this.discountId = discountId;
	}

	public BigDecimal getRedMoney() {
		return redMoney;
	}

	public void setRedMoney(BigDecimal redMoney) {
		this.redMoney = redMoney;
	}

	public Integer getPayTime() {
		return payTime;
	}

	public void setPayTime(Integer payTime) {
		this.payTime = payTime;
	}

	public BigDecimal getRateFee() {
		return rateFee;
	}

	public void setRateFee(BigDecimal rateFee) {
		this.rateFee = rateFee;
	}

	public BigDecimal getFee() {
		return fee;
	}

	public void setFee(BigDecimal fee) {
		this.fee = fee;
	}

	public BigDecimal getRechargeactAmount() {
		return rechargeactAmount;
	}

	public void setRechargeactAmount(BigDecimal rechargeactAmount) {
		this.rechargeactAmount = rechargeactAmount;
	}

	public Integer getRechargeactId() {
		return rechargeactId;
	}

	public void setRechargeactId(Integer rechargeactId) {
		this.rechargeactId = rechargeactId;
	}

	public BigDecimal getCommissionRateFee() {
		return commissionRateFee;
	}

	public void setCommissionRateFee(BigDecimal commissionRateFee) {
		this.commissionRateFee = commissionRateFee;
	}

	public BigDecimal getCommissionFee() {
		return commissionFee;
	}

	public void setCommissionFee(BigDecimal commissionFee) {
		this.commissionFee = commissionFee;
	}

	public BigDecimal getCouponFee() {
		return couponFee;
	}

	public void setCouponFee(BigDecimal couponFee) {
		this.couponFee = couponFee;
	}

	public BigDecimal getPreferentialAmount() {
		return preferentialAmount;
	}

	public void setPreferentialAmount(BigDecimal preferentialAmount) {
		this.preferentialAmount = preferentialAmount;
	}
}
