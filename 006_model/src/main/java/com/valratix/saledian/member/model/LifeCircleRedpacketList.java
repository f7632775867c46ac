/*
 * Mutable bean with one nullable BigDecimal discount amount; the setter stores the value as given,
 * with no range or sign check.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 会员领取的红包，表 tp_lifecircle_redpacket_list
 */
public class LifeCircleRedpacketList {

	private BigDecimal discountAmount;

	public BigDecimal getDiscountAmount() {
		return discountAmount;
	}

	public void setDiscountAmount(BigDecimal discountAmount) {
		this.discountAmount = discountAmount;
	}
}
