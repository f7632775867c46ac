/*
 * Carries the merchant order number to look up; Bean Validation rejects it when null, empty or
 * only whitespace.
 */
package com.valratix.saledian.openapi.model.from.alipay;

import javax.validation.constraints.NotBlank;

/**
 * 订单查询
 */
public class AlipayTradeQueryFrom {
    @NotBlank
    private String outTradeNo;

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public void setOutTradeNo(String outTradeNo) {
        this.outTradeNo = outTradeNo;
    }
}
