/*
 * Holds the settings of one marketing rule for recharge and consumption rewards. Amounts and
 * rewards are kept as Strings, not numbers, so any caller doing arithmetic must parse them first.
 * String setters trim and keep null, and the Byte and Short fields are stored as given.
 */
package com.valratix.saledian.member.model;

/**
 * 营销活动（充值返赠、消费返赠），表 tp_lifecircle_notice
 */
public class LifecircleNotice {

	private Integer id;
	private Byte timeLimit;
	/**
	 * Kept as text, for example "100.00", unlike the BigDecimal amounts in LifecircleRechargeact.
	 */
	private String consumAmount;
	private String consumReturn;
	private Byte consumReturnMode;
	private Byte isLimit;
	/**
	 * A Short holds at most 32767, so a larger count cannot be set here.
	 */
	private Short consumptionReturnNum;
	private String rechargeAmount;
	private String rechargeReturn;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Byte getTimeLimit() {
		return timeLimit;
	}

	public void setTimeLimit(Byte timeLimit) {
		this.timeLimit = timeLimit;
	}

	public String getConsumAmount() {
		return consumAmount;
	}

	public void setConsumAmount(String consumAmount) {
		this.consumAmount = consumAmount == null ? null : consumAmount.trim();
	}

	public String getConsumReturn() {
		return consumReturn;
	}

	public void setConsumReturn(String consumReturn) {
		this.consumReturn = consumReturn == null ? null : consumReturn.trim();
	}

	public Byte getConsumReturnMode() {
		return consumReturnMode;
	}

	public void setConsumReturnMode(Byte consumReturnMode) {
		this.consumReturnMode = consumReturnMode;
	}

	public Byte getIsLimit() {
		return isLimit;
	}

	public void setIsLimit(Byte isLimit) {
		this.isLimit = isLimit;
	}

	public Short getConsumptionReturnNum() {
		return consumptionReturnNum;
	}

	public void setConsumptionReturnNum(Short consumptionReturnNum) {
		this.consumptionReturnNum = consumptionReturnNum;
	}

	public String getRechargeAmount() {
		return rechargeAmount;
	}

	public void setRechargeAmount(String rechargeAmount) {
		this.rechargeAmount = rechargeAmount == null ? null : rechargeAmount.trim();
	}

	public String getRechargeReturn() {
		return rechargeReturn;
	}

	public void setRechargeReturn(String rechargeReturn) {
		this.rechargeReturn = rechargeReturn == null ? null : rechargeReturn.trim();
	}
}
