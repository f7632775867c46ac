/*
 * Maps payment types to numeric codes and back; codes follow the constructor arguments, not
 * declaration order, so WX_PAY is 1 though it is listed third.
 */
package com.valratix.saledian.merchant.commons.enums;

public enum PayType {

    //定义5个值
    SCAN_PAY(3),

    QR_PAY(4),

    WX_PAY(1),

    ALIPAY_PAY(2),

    CARD_PAY(5);


    private int value = 0;

    private PayType(int value) {
        // 必须是private的，否则编译错误
        this.value = value;
    }

    /**
     * Mirrors the constructor codes by hand, so a new constant also needs a case here; unknown
     * codes give null.
     */
    public static PayType valueOf(int value) { // 手写的从int到enum的转换函数
        switch (value) {
            case 1:
                return WX_PAY;
            case 2:
                return ALIPAY_PAY;
            case 3:
                return SCAN_PAY;
            case 4:
                return QR_PAY;
            case 5:
                return CARD_PAY;
            default:
                return null;
        }
    }

    public int value() {
        return this.value;
    }

}
