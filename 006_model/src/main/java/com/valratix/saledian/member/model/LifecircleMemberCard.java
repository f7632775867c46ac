/*
 * Mutable bean for one member card: owner uid, token, card number, a BigDecimal total, a Byte
 * status and the id of its template. Strings are trimmed on set with null kept as null; other
 * values are stored as given.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 会员卡，表 tp_lifecircle_member_card
 */
public class LifecircleMemberCard {

	private Integer uid;
	private String token;
	private String cardNo;
	private BigDecimal totalAmount;
	private Byte status;
	/**
	 * tplId is a plain Integer; no object reference or existence check links the card to a
	 * template row.
	 */
	private Integer tplId;

	public Integer getUid() {
		return uid;
	}

	public void setUid(Integer uid) {
		this.uid = uid;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token == null ? null : token.trim();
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

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Integer getTplId() {
		return tplId;
	}

	public void setTplId(Integer tplId) {
		this.tplId = tplId;
	}
}
