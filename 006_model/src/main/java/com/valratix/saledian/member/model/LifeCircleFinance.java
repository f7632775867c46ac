/*
 * Mutable bean holding one payment row: trade numbers, store, user and agent ids, and a set of
 * BigDecimal amounts. Each field starts null and is set and read on its own. No method relates one
 * amount to another, so a total is never checked against cash plus coupon or any other split here.
 * String setters trim their input and keep null as null, while the numeric setters store the value
 * unchanged.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 支付流水，表 tp_lifecircle_finance
 */
public class LifeCircleFinance {

	/**
	 * tradeNo and outTradeNo are separate strings; nothing here ties one to the other or enforces
	 * uniqueness.
	 */
	private String tradeNo;
	private String outTradeNo;
	private BigDecimal totalFee;
	/**
	 * createTime is a boxed Integer, not a date type, so any time value must fit a 32-bit int and
	 * stays null until set.
	 */
	private Integer createTime;
	private Integer storeId;
	private BigDecimal rateFee;
	private BigDecimal poundage;
	private String token;
	private String bankType;
	private BigDecimal cashFee;
	private BigDecimal couponFee;
	private BigDecimal lifeFee;
	private BigDecimal rechargeactAmount;
	/**
	 * payType is a boxed Byte code whose values are not defined in this class; it may be null and
	 * holds only -128 to 127.
	 */
	private Byte payType;
	private Integer uid;
	private String allocateLogNo;
	private Integer agentId;
	private BigDecimal commissionFee;
	private BigDecimal commissionRateFee;

	public String getTradeNo() {
		return tradeNo;
	}

	public void setTradeNo(String tradeNo) {
		// Trimming means " T123 " is stored as "T123", and a blank string becomes empty rather
		// than null; every other string setter here follows the same rule.
		this.tradeNo = tradeNo == null ? null : tradeNo.trim();
	}

	public String getOutTradeNo() {
		return outTradeNo;
	}

	public void setOutTradeNo(String outTradeNo) {
		this.outTradeNo = outTradeNo == null ? null : outTradeNo.trim();
	}

	public BigDecimal getTotalFee() {
		return totalFee;
	}

	public void setTotalFee(BigDecimal totalFee) {
		// BigDecimal is immutable, so keeping the caller's instance shares no mutable state; the
		// scale is kept as passed, so 1.0 and 1.00 stay distinct under equals.
		this.totalFee = totalFee;
	}

	public Integer getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Integer createTime) {
		this.createTime = createTime;
	}

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public BigDecimal getRateFee() {
		return rateFee;
	}

	public void setRateFee(BigDecimal rateFee) {
		this.rateFee = rateFee;
	}

	public BigDecimal getPoundage() {
		return poundage;
	}

	public void setPoundage(BigDecimal poundage) {
		this.poundage = poundage;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? null : token.trim();
	}

	public String getBankType() {
		return bankType;
	}

	public void setBankType(String bankType) {
		this.bankType = bankType == null ? null : bankType.trim();
	}

	public BigDecimal getCashFee() {
		return cashFee;
	}

	public void setCashFee(BigDecimal cashFee) {
		this.cashFee = cashFee;
	}

	public BigDecimal getCouponFee() {
		return couponFee;
	}

	public void setCouponFee(BigDecimal couponFee) {
		this.couponFee = couponFee;
	}

	public BigDecimal getLifeFee() {
		return lifeFee;
	}

	public void setLifeFee(BigDecimal lifeFee) {
		this.lifeFee = lifeFee;
	}

	public BigDecimal getRechargeactAmount() {
		return rechargeactAmount;
	}

	public void setRechargeactAmount(BigDecimal rechargeactAmount) {
		this.rechargeactAmount = rechargeactAmount;
	}

	public Byte getPayType() {
		return payType;
	}

	public void setPayType(Byte payType) {
		this.payType = payType;
	}

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getAllocateLogNo() {
		return allocateLogNo;
	}

	public void setAllocateLogNo(String allocateLogNo) {
		this.allocateLogNo = allocateLogNo == null ? null : allocateLogNo.trim();
	}

	public Integer getAgentId() {
		return agentId;
	}

	public void setAgentId(Integer agentId) {
		this.agentId = agentId;
	}

	public BigDecimal getCommissionFee() {
		return commissionFee;
	}

	public void setCommissionFee(BigDecimal commissionFee) {
		this.commissionFee = commissionFee;
	}

	public BigDecimal getCommissionRateFee() {
		return commissionRateFee;
	}

	public void setCommissionRateFee(BigDecimal commissionRateFee) {
		this.commissionRateFee = commissionRateFee;
	}
}
