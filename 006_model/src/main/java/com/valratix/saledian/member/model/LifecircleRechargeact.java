/*
 * Holds one timed recharge offer: when it starts, how far ahead and how many times it is limited,
 * and the money amounts involved. Every setter stores its value without trimming or checking.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 限时充值活动，表 tp_lifecircle_rechargeact
 */
public class LifecircleRechargeact {

	private Integer id;
	private Integer startTime;
	private Integer limitBeforedays;
	private Integer limitBeforenums;
	/**
	 * These are BigDecimal, so compare them with compareTo. equals treats 2.0 and 2.00 as
	 * different because their scales differ.
	 */
	private BigDecimal rechargeMoney;
	private BigDecimal giftAmount;
	private BigDecimal moneyAmount;
	private BigDecimal usedMoneyAmount;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

	public Integer getStartTime() {
		return startTime;
	}

	public void setStartTime(Integer startTime) {
		this.startTime = startTime;
	}

	public Integer getLimitBeforedays() {
		return limitBeforedays;
	}

	public void setLimitBeforedays(Integer limitBeforedays) {
		this.limitBeforedays = limitBeforedays;
	}

	public Integer getLimitBeforenums() {
		return limitBeforenums;
	}

	public void setLimitBeforenums(Integer limitBeforenums) {
		this.limitBeforenums = limitBeforenums;
	}

	public BigDecimal getRechargeMoney() {
		return rechargeMoney;
	}

	public void setRechargeMoney(BigDecimal rechargeMoney) {
		this.rechargeMoney = rechargeMoney;
	}

	public BigDecimal getGiftAmount() {
		return giftAmount;
	}

	public void setGiftAmount(BigDecimal giftAmount) {
		this.giftAmount = giftAmount;
	}

	public BigDecimal getMoneyAmount() {
		return moneyAmount;
	}

	public void setMoneyAmount(BigDecimal moneyAmount) {
		this.moneyAmount = moneyAmount;
	}

	public BigDecimal getUsedMoneyAmount() {
		return usedMoneyAmount;
	}

	public void setUsedMoneyAmount(BigDecimal usedMoneyAmount) {
		this.usedMoneyAmount = usedMoneyAmount;
	}
}
