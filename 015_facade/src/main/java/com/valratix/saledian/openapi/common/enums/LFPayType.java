/*
 * Gives each payment channel a fixed int through value(): WX_PAY returns 1 and ALIPAY_PAY returns
 * 2.
 */
package com.valratix.saledian.openapi.common.enums;

/**
 * 支付方式，值与订单表 pay_type 一致
 */
public enum LFPayType {

    WX_PAY(1), ALIPAY_PAY(2);

    private final int value;

    LFPayType(int value) {
        this.value = value;
    }

    public int value() {
        return value;
    }
}
