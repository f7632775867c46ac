/*
 * Mutable bean holding one order's details. Identifiers, times and amounts are all strings, so
 * this class does no parsing, arithmetic or formatting; status and quota are plain ints.
 */
package com.valratix.saledian.merchant.core.vo;

/**
 * 订单详情Vo
 */
public class OrderDetailsVo {

	private String orderNo;
	private String times;
	private String tradeNo;
	/**
	 * The order, refund and real prices are free strings with no numeric check, so any decimal
	 * format comes from whoever sets them.
	 */
	private String orderPrice;
	private String refundPrice;
	private String realPrice;
	/**
	 * Raw status code with no validation here; an unset object reads 0.
	 */
	private int status;
	/**
	 * Refund and cancel texts are independent, nullable fields; setting one does not clear the
	 * other.
	 */
	private String refundContent;
	private String cancelContent;
	/**
	 * Set to 0 explicitly, the same default an int field would get, so quota reads 0 until
	 * setQuota is called.
	 */
	private int quota=0;

	public int getQuota() {
		return quota;
	}

	public void setQuota(int quota) {
		this.quota = quota;
	}

	public String getRefundContent() {
		return refundContent;
	}

	public void setRefundContent(String refundContent) {
		this.refundContent = refundContent;
	}

	public String getCancelContent() {
		return cancelContent;
	}

	public void setCancelContent(String cancelContent) {
		this.cancelContent = cancelContent;
	}

	public String getOrderNo() {
		return orderNo;
	}
	public void setOrderNo(String orderNo) {
		this.orderNo = orderNo;
	}
	public String getTimes() {
		return times;
	}
	public void setTimes(String times) {
		this.times = times;
	}
	public String getTradeNo() {
		return tradeNo;
	}
	public void setTradeNo(String tradeNo) {
		this.tradeNo = tradeNo;
	}
	public String getOrderPrice() {
		return orderPrice;
	}
	public void setOrderPrice(String orderPrice) {
		this.orderPrice = orderPrice;
	}
	public String getRefundPrice() {
		return refundPrice;
	}
	public void setRefundPrice(String refundPrice) {
		this.refundPrice = refundPrice;
	}
	public String getRealPrice() {
		return realPrice;
	}
	public void setRealPrice(String realPrice) {
		this.realPrice = realPrice;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
}
