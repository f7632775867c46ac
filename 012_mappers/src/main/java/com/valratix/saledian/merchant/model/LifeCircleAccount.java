/*
 * Represents one tp_lifecircle_account row, keyed by id under the JPA annotations. id, uid, token,
 * the auth and verify statuses, the error count, total amount and update time can be set. The
 * name, mobile, ID card, licence, type and customer-account fields have only getters, so Java
 * callers can read but not change them.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_account. */
@Table(name = "tp_lifecircle_account")
public class LifeCircleAccount {
    @Id
    private Integer id;
    private Integer uid;
    private String token;
    private String accountName;
    private String mobile;
    private String idcard;
    private String licenseid;
    private String licensename;
    /**
     * licenseround is a Short, so its value must lie in -32768 to 32767.
     */
    private Short licenseround;
    /**
     * type, authStatus and verifyStatus are Byte, so any code stored in them must fit -128 to 127;
     * a value of 200 would not fit and needs a cast that changes it.
     */
    private Byte type;
    private Byte authStatus;
    private Byte verifyStatus;
    private String custAcctId;
    private Integer custAcctTime;
    /**
     * errCount is an Integer that can be null, so a caller that increments it must handle null
     * first, since unboxing null throws NullPointerException.
     */
    private Integer errCount;
    /**
     * BigDecimal is immutable, so changing totalAmount means computing a new value, for example
     * getTotalAmount().add(x), and passing it to setTotalAmount.
     */
    private BigDecimal totalAmount;
    private Integer updateTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAccountName() { return accountName; }
    public String getMobile() { return mobile; }
    public String getIdcard() { return idcard; }
    public String getLicenseid() { return licenseid; }
    public String getLicensename() { return licensename; }
    public Short getLicenseround() { return licenseround; }
    public Byte getType() { return type; }
    public Byte getAuthStatus() { return authStatus; }
    public void setAuthStatus(Byte authStatus) { this.authStatus = authStatus; }
    public Byte getVerifyStatus() { return verifyStatus; }
    public void setVerifyStatus(Byte verifyStatus) { this.verifyStatus = verifyStatus; }
    public String getCustAcctId() { return custAcctId; }
    public Integer getCustAcctTime() { return custAcctTime; }
    public Integer getErrCount() { return errCount; }
    public void setErrCount(Integer errCount) { this.errCount = errCount; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }
    public Integer getUpdateTime() { return updateTime; }
    public void setUpdateTime(Integer updateTime) { this.updateTime = updateTime; }
}
