/*
 * Exposes a single callback String through a plain getter and setter, stored and returned
 * unchanged.
 */
package com.valratix.saledian.openapi.model;

/**
 * 开放平台接入商 tp_lifecircle_open
 */
public class TpLifecircleOpen {
    private String callback;

    public String getCallback() {
        return callback;
    }

    public void setCallback(String callback) {
        this.callback = callback;
    }
}
