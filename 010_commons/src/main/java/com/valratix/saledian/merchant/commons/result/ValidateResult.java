/*
 * Immutable form-check outcome. ValidateUtils fills the message with the joined field errors, and
 * the message is empty on a pass.
 */
package com.valratix.saledian.merchant.commons.result;

/**
 * 表单校验结果
 */
public class ValidateResult {

    private final boolean success;

    private final String msg;

    public ValidateResult(boolean success, String msg) {
        this.success = success;
        this.msg = msg;
    }

    public boolean isSuccess() {
        return success;
    }

    public String getMsg() {
        return msg;
    }
}
