/*
 * Mutable result of an open-platform gateway call, holding a success flag, an error code and
 * message, and a return value of any type. The two factories build failure results that carry only
 * a message. Success results are filled in through the setters.
 */
package com.valratix.saledian.merchant.commons.result;

/**
 * 调用开放平台网关的结果
 */
public class ResultModel {

    private Boolean success;
    private String errorCode;
    private String errorMessage;
    private Object returnValue;

    public static ResultModel paramError() {
        return commonError("参数错误");
    }

    public static ResultModel commonError(String msg) {
        ResultModel model = new ResultModel();
        model.setSuccess(false);
        model.setErrorMessage(msg);
        return model;
    }

    /**
     * A null flag counts as failure, so a model whose flag was never set reports false.
     */
    public boolean isSuccess() {
        return Boolean.TRUE.equals(success);
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(String errorCode) {
        this.errorCode = errorCode;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public Object getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(Object returnValue) {
        this.returnValue = returnValue;
    }
}
