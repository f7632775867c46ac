/*
 * Wraps API replies. success() sets the flag and payload. Every error factory goes through the
 * two-argument constructor, which leaves success false and returnValue null. The error codes are
 * strings: -100 general, -101 parameter, -102 signature, -104 permission and -500 server.
 */
package com.valratix.saledian.openapi.common.result;

/**
 * 接口统一返回；JSON 键为 success、error_code、error_message、return_value
 */
public class ResultModel<T> {

    private boolean success;

    private String errorCode;

    private String errorMessage;

    private T returnValue;

    public ResultModel() {
    }

    /**
     * 失败结果
     */
    public ResultModel(String errorCode, String errorMessage) {
        // success is not assigned here, so the primitive default false marks every result built
        // this way as a failure.
        this.errorCode = errorCode;
        this.errorMessage = errorMessage;
    }

    /**
     * success(null) still yields success true, just with a null returnValue.
     */
    public static <T> ResultModel<T> success(T value) {
        ResultModel<T> result = new ResultModel<T>();
        result.setSuccess(true);
        result.setReturnValue(value);
        return result;
    }

    public static <T> ResultModel<T> commonError(String msg) {
        return new ResultModel<T>("-100", msg);
    }

    public static <T> ResultModel<T> paramError() {
        // This delegates to paramError(String) with the default message, so both give code -101.
        return paramError("参数错误");
    }

    public static <T> ResultModel<T> paramError(String msg) {
        return new ResultModel<T>("-101", msg);
    }

    public static <T> ResultModel<T> signError() {
        return new ResultModel<T>("-102", "签名错误");
    }

    public static <T> ResultModel<T> perssionError() {
        return new ResultModel<T>("-104", "没有调用该接口的权限");
    }

    public static <T> ResultModel<T> serverError() {
        return new ResultModel<T>("-500", "服务器错误");
    }

    public boolean isSuccess() {
        return success;
    }

    /**
     * null 视为失败
     */
    public void setSuccess(Boolean success) {
        // Boolean.TRUE.equals maps null and FALSE to false without unboxing, so a missing JSON
        // flag cannot throw NullPointerException.
        this.success = Boolean.TRUE.equals(success);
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

    public T getReturnValue() {
        return returnValue;
    }

    public void setReturnValue(T returnValue) {
        this.returnValue = returnValue;
    }
}
