/*
 * Adds subAppid and subMchid to the inherited configuration fields, so one instance can be passed
 * wherever the base type is expected.
 */
package com.valratix.saledian.openapi.model;

/**
 * 支付配置，带子商户号与子应用 AppId
 */
public class TpLifecircleConfigExt extends TpLifecircleConfig {
    private String subAppid;

    private String subMchid;

    public String getSubAppid() {
        return subAppid;
    }

    public void setSubAppid(String subAppid) {
        this.subAppid = subAppid;
    }

    public String getSubMchid() {
        return subMchid;
    }

    public void setSubMchid(String subMchid) {
        this.subMchid = subMchid;
    }
}
