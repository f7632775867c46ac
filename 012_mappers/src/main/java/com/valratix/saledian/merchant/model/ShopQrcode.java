/*
 * Read-only holder for one paid order: id, token, order number, a BigDecimal price, wechatId and
 * an integer payment time. It has no @Table or @Id annotation.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_shop_qrcode. */
public class ShopQrcode {
    private Integer id;
    private String token;
    private String orderSn;
    private BigDecimal orderPrice;
    private String wechatId;
    private Integer paymentTime;

    public Integer getId() { return id; }
    public String getToken() { return token; }
    public String getOrderSn() { return orderSn; }
    public BigDecimal getOrderPrice() { return orderPrice; }
    public String getWechatId() { return wechatId; }
    public Integer getPaymentTime() { return paymentTime; }
}
