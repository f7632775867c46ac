/*
 * Holds the one int error code read from a refund reply; it reads 0 when the reply sets nothing.
 */
package com.valratix.saledian.merchant.core.vo;

/**
 * PHP 退款接口的应答
 */
public class JsonVo {

    private int errorcode;

    public int getErrorcode() {
        return errorcode;
    }

    public void setErrorcode(int errorcode) {
        this.errorcode = errorcode;
    }
}
