/*
 * Mutable bean for one order of a service: the service id, order number, quantity, total, status,
 * card number and store and user ids. Values are stored as given except strings, which the setters
 * trim, with null kept as null.
 */
package com.valratix.saledian.member.model;

import java.math.BigDecimal;

/**
 * 会员服务订单，表 tp_lifecircle_club_service_order
 */
public class LifecircleClubServiceOrder {

	private Integer serviceId;
	private String orderSn;
	/**
	 * totalAmount and buyNum are set separately; nothing here derives the total from quantity and
	 * a price, so 3 units at 10.00 only show a total of 30.00 if the caller sets it.
	 */
	private BigDecimal totalAmount;
	private Integer buyNum;
	private Byte status;
	private Integer createTime;
	private String token;
	/**
	 * cardNo is trimmed on set; no link to any card object is enforced here.
	 */
	private String cardNo;
	private Integer storeId;
	private Integer userId;

	public Integer getServiceId() {
		return serviceId;
	}

	public void setServiceId(Integer serviceId) {
		this.serviceId = serviceId;
	}

	public String getOrderSn() {
		return orderSn;
	}

	public void setOrderSn(String orderSn) {
		this.orderSn = orderSn == null ? null : orderSn.trim();
	}

	public BigDecimal getTotalAmount() {
		return totalAmount;
	}

	public void setTotalAmount(BigDecimal totalAmount) {
		this.totalAmount = totalAmount;
	}

	public Integer getBuyNum() {
		return buyNum;
	}

	public void setBuyNum(Integer buyNum) {
		this.buyNum = buyNum;
	}

	public Byte getStatus() {
		return status;
	}

	public void setStatus(Byte status) {
		this.status = status;
	}

	public Integer getCreateTime() {
		return createTime;
	}

	public void setCreateTime(Integer createTime) {
		this.createTime = createTime;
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

	public Integer getStoreId() {
		return storeId;
	}

	public void setStoreId(Integer storeId) {
		this.storeId = storeId;
	}

	public Integer getUserId() {
		return userId;
	}

	public void setUserId(Integer userId) {
		this.userId = userId;
	}
}
