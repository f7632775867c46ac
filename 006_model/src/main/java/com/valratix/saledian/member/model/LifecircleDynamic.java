/*
 * Mutable bean for one card movement row: card number, amounts, codes for mode, type and status,
 * two order numbers and two times. Values are stored as passed except strings, which the setters
 * trim with null kept as null. No method updates balance from totalAmount or additionalAmount, so
 * each row's balance is whatever the caller sets.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 会员卡动态（充值、消费流水），表 tp_lifecircle_dynamic
 */
public class LifecircleDynamic {

	private Integer id;
	private String cardNo;
	private BigDecimal totalAmount;
	private BigDecimal additionalAmount;
	private BigDecimal rechargeactAmount;
	private Integer rechargeactId;
	/**
	 * mode, type and status are boxed Byte codes; their meanings are not defined in this class and
	 * each may be null.
	 */
	private Byte mode;
	private Byte type;
	private Byte status;
	private String token;
	private Integer userId;
	private String orderSn;
	/**
	 * relationOrderSn is a second order number kept beside orderSn; both are trimmed, and nothing
	 * here checks that they differ or exist.
	 */
	private String relationOrderSn;
	/**
	 * balance is a plain field; setting totalAmount afterward leaves it unchanged.
	 */
	private BigDecimal balance;
	/**
	 * activityId and rechargeactId are separate optional ids; both may be null.
	 */
	private Integer activityId;
	private Integer createTime;
	/**
	 * payTime is an Integer independent of createTime; a row may carry a createTime while payTime
	 * is still null.
	 */
	private Integer payTime;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public String getCardNo() {
		return cardNo;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo == null ? null : cardNo.trim();
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public BigDecimal getAdditionalAmount() {
		return additionalAmount;
	}

	public void setAdditionalAmount(BigDecimal additionalAmount) {
		this.additionalAmount = additionalAmount;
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

	public Byte getMode() {
		return mode;
	}

	public void setMode(Byte mode) {
		this.mode = mode;
	}

	public Byte getType() {
		return type;
	}

	public void setType(Byte type) {
		this.type = type;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? null : token.trim();
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn == null ? null : orderSn.trim();
	}

	public String getRelationOrderSn() {
		return relationOrderSn;
	}

	public void setRelationOrderSn(String relationOrderSn) {
		this.relationOrderSn = relationOrderSn == null ? null : relationOrderSn.trim();
	}

	public BigDecimal getBalance() {
		return balance;
	}

	public void setBalance(BigDecimal balance) {
		this.balance = balance;
	}

	public Integer getActivityId() {
		return activityId;
	}

	public void setActivityId(Integer activityId) {
		this.activityId = activityId;
	}

	public Integer getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Integer createTime) {
		this.createTime = createTime;
	}

	public Integer getPayTime() {
		return payTime;
	}

	public void setPayTime(Integer payTime) {
		this.payTime = payTime;
	}
}
