/*
 * Holds a payment configuration row as a mutable bean and is the base of TpLifecircleConfigExt, so
 * changes to these fields reach both types. All values pass through the accessors unchanged and
 * default to null.
 */
package com.valratix.saledian.openapi.model;

/**
 * 支付配置 tp_lifecircle_config
 */
public class TpLifecircleConfig {
    private Integer id;

    private String appid;

    private String mchid;

    private Integer merchant;

    /**
     * merchant and globNumber are Integer codes whose meaning is set by callers. Compare them with
     * equals, not ==, since == on Integer compares references.
     */
    private Integer globNumber;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getMchid() {
        return mchid;
    }

    public void setMchid(String mchid) {
        this.mchid = mchid;
    }

    public Integer getMerchant() {
        return merchant;
    }

    public void setMerchant(Integer merchant) {
        this.merchant = merchant;
    }

    public Integer getGlobNumber() {
        return globNumber;
    }

    public void setGlobNumber(Integer globNumber) {
        this.globNumber = globNumber;
    }
}
