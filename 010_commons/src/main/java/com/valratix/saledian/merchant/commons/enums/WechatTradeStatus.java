package com.valratix.saledian.merchant.commons.enums;

/**
 * @Description: 微信交易状态
 * @Title: WechatTradeStatus.java
 */

public enum WechatTradeStatus {
	/**
	 * Enum.valueOf is case-sensitive, so status strings must match these names exactly.
	 */
	SUCCESS, // 交易成功
	REFUND, // 转入退款
	CLOSED, // 已关闭
	REVOKED, // 已撤销（刷卡支付）
	USERPAYING, // 用户支付中
	PAYERROR; // 支付失败(只有当商户收到银行错误时才设置为支付失败并以商户订单号重新生成支付单进行支付)
}
