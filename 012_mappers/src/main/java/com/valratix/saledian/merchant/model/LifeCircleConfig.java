/*
 * Holds one tp_lifecircle_config row: an appid, app secret, mchid, partner key, sub-app and
 * sub-merchant ids, a merchant number and name, and globNumber. appid, mchid, partnerkey, subAppid
 * and subMchid can be set. appsecret, merchant, merchantName and globNumber have only getters.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_config. */
public class LifeCircleConfig {
    private String appid;
    private String appsecret;
    private String mchid;
    private String partnerkey;
    private String subAppid;
    private String subMchid;
    /**
     * merchant is an Integer while the other identifiers are Strings, so it cannot be compared
     * directly with mchid or subMchid.
     */
    private Integer merchant;
    private String merchantName;
    private Integer globNumber;

    public String getAppid() { return appid; }
    public void setAppid(String appid) { this.appid = appid; }
    public String getAppsecret() { return appsecret; }
    public String getMchid() { return mchid; }
    public void setMchid(String mchid) { this.mchid = mchid; }
    public String getPartnerkey() { return partnerkey; }
    public void setPartnerkey(String partnerkey) { this.partnerkey = partnerkey; }
    public String getSubAppid() { return subAppid; }
    public void setSubAppid(String subAppid) { this.subAppid = subAppid; }
    public String getSubMchid() { return subMchid; }
    public void setSubMchid(String subMchid) { this.subMchid = subMchid; }
    public Integer getMerchant() { return merchant; }
    public String getMerchantName() { return merchantName; }
    public Integer getGlobNumber() { return globNumber; }
}
