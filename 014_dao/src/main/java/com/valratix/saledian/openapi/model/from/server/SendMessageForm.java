/*
 * Wraps one required string, message, which fails @NotBlank when null, empty or whitespace only.
 */
package com.valratix.saledian.openapi.model.from.server;

import javax.validation.constraints.NotBlank;

/**
 * 加入清分队列的订单号
 */
public class SendMessageForm {
    @NotBlank
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
