/*
 * Mutable bean for one account row: numeric id and uid, string identifiers and name, a BigDecimal
 * total and a Byte status. String setters trim and pass null through; the other setters store
 * values unchanged.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 商户结算账户，表 tp_lifecircle_account
 */
public class LifecircleAccount {

	private Integer id;
	private Integer uid;
	private String token;
	private String custAcctId;
	/**
	 * totalAmount accepts any BigDecimal, including a negative value or null; no balance rule is
	 * enforced here.
	 */
	private BigDecimal totalAmount;
	private Byte authStatus;
	private String accountName;
	private String mobile;

	public Integer getId() {
		return id;
	}

	public void setId(Integer id) {
		this.id = id;
	}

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

	public String getCustAcctId() {
		return custAcctId;
	}

	public void setCustAcctId(String custAcctId) {
		this.custAcctId = custAcctId == null ? null : custAcctId.trim();
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Byte getAuthStatus() {
		return authStatus;
	}

	public void setAuthStatus(Byte authStatus) {
		this.authStatus = authStatus;
	}

	public String getAccountName() {
		return accountName;
	}

	public void setAccountName(String accountName) {
		this.accountName = accountName == null ? null : accountName.trim();
	}

	public String getMobile() {
		return mobile;
	}

	public void setMobile(String mobile) {
		// A mobile value of " 138 " is stored as "138"; no format or length check is applied.
		this.mobile = mobile == null ? null : mobile.trim();
	}
}
