/*
 * Holds one login record of tp_lifecircle_login: the access token, the merchant token, the uid,
 * the store, the role, the username, the push registration id, the platform and the login time. It
 * is serializable, so it can be stored or sent as a whole object. PushService reads registrationid
 * and platform from this class to send a push to a single device, and passes the platform number
 * straight to JPush.
 */
package com.valratix.saledian.merchant.model;

import java.io.Serializable;

/** Row of tp_lifecircle_login. */
public class CashierLogin implements Serializable {
    /**
     * A fixed serialVersionUID keeps the serialized form readable after compatible changes to the
     * class.
     */
    private static final long serialVersionUID = 1L;
    private String accessToken;
    private String token;
    private Integer uid;
    private String storeId;
    private Integer roleId;
    private String username;
    /**
     * PushService sends nothing to this login when this value is blank.
     */
    private String registrationid;
    /**
     * Stored as a Byte; PushService calls intValue on it, so a null platform would throw there.
     */
    private Byte platform;
    /**
     * The login time is kept as an Integer.
     */
    private Integer logintime;

    public String getAccessToken() { return accessToken; }
    public void setAccessToken(String accessToken) { this.accessToken = accessToken; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public Integer getRoleId() { return roleId; }
    public void setRoleId(Integer roleId) { this.roleId = roleId; }
    public String getUsername() { return username; }
    public void setUsername(String username) { this.username = username; }
    public String getRegistrationid() { return registrationid; }
    public void setRegistrationid(String registrationid) { this.registrationid = registrationid; }
    public Byte getPlatform() { return platform; }
    public void setPlatform(Byte platform) { this.platform = platform; }
    public Integer getLogintime() { return logintime; }
    public void setLogintime(Integer logintime) { this.logintime = logintime; }
}
