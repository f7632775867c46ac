/*
 * Holds one merchant account row as a mutable bean whose fields are copied in and out unchanged by
 * plain accessors. Nothing is derived or checked, so null, empty or duplicate values pass straight
 * through to whatever persists or reads them.
 */
package com.valratix.saledian.openapi.model;

/**
 * 商户账户 tp_lifecircle_account
 */
public class TpLifecircleAccount {
    private Integer id;

    private Integer uid;

    /**
     * String identifiers such as token and custAcctId are stored as given. The class never trims
     * or compares them, so any matching is left to callers.
     */
    private String token;

    private String custAcctId;

    private Integer custAcctTime;

    private String accountName;

    private String mobile;

    /**
     * authStatus and verifyStatus are separate Integer codes with no meaning fixed here. Both stay
     * null until set, and unboxing either one unguarded throws NullPointerException.
     */
    private Integer authStatus;

    private Integer verifyStatus;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Integer getUid() {
        return uid;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getCustAcctId() {
        return custAcctId;
    }

    public void setCustAcctId(String custAcctId) {
        this.custAcctId = custAcctId;
    }

    public Integer getCustAcctTime() {
        return custAcctTime;
    }

    public void setCustAcctTime(Integer custAcctTime) {
        this.custAcctTime = custAcctTime;
    }

    public String getAccountName() {
        return accountName;
    }

    public void setAccountName(String accountName) {
        this.accountName = accountName;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public Integer getAuthStatus() {
        return authStatus;
    }

    public void setAuthStatus(Integer authStatus) {
        this.authStatus = authStatus;
    }

    public Integer getVerifyStatus() {
        return verifyStatus;
    }

    public void setVerifyStatus(Integer verifyStatus) {
        this.verifyStatus = verifyStatus;
    }
}
