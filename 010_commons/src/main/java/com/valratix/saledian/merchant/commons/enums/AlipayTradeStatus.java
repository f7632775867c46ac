package com.valratix.saledian.merchant.commons.enums;

/** 
 * @Description: 支付宝交易状态
 * @Title: AlipayTradeStatus.java 
 */
public enum AlipayTradeStatus {
	/**
	 * 交易状态：WAIT_BUYER_PAY（交易创建，等待买家付款）<br> 
	 * 交易状态：TRADE_CLOSED（未付款交易超时关闭，或支付完成后全额退款）<br> 
	 * 交易状态：TRADE_SUCCESS（交易支付成功）<br> 
	 * 交易状态：TRADE_FINISHED（交易结束，不可退款）<br> 
	 */
	WAIT_BUYER_PAY, TRADE_SUCCESS, TRADE_FINISHED, TRADE_CLOSED;
}
