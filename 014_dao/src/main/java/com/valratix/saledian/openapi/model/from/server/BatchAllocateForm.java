/*
 * Wraps one merchant token, which Bean Validation rejects when null, empty or only whitespace.
 */
package com.valratix.saledian.openapi.model.from.server;

import javax.validation.constraints.NotBlank;

/**
 * 按商户 token 批量加入清分队列
 */
public class BatchAllocateForm {
    @NotBlank
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
