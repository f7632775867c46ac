/*
 * Mutable JPA bean for one tp_lifecircle_bind_bank row, keyed by id. It ties a uid and token to an
 * account id, bank name and number, mobile and ID number, along with a bind type, way and status,
 * a delete flag and a creation time. Every field has both a getter and a setter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_bind_bank. */
@Table(name = "tp_lifecircle_bind_bank")
public class LifeCircleBindBank {
    @Id
    private Integer id;
    private Integer uid;
    private String token;
    /**
     * acctId, bankNo, mobile and idNumber are Strings, so leading zeros and any letters in them
     * are kept unchanged.
     */
    private String acctId;
    private String bankName;
    private String bankNo;
    private String mobile;
    private String idNumber;
    private Integer bindType;
    private Integer bindWay;
    /**
     * bindStatus and isDel are nullable Integers: null means unset, and unboxing it throws
     * NullPointerException. Comparing two Integer objects with == compares references, so
     * Integer.valueOf(1000) == Integer.valueOf(1000) is false; use equals or intValue.
     */
    private Integer bindStatus;
    private Integer isDel;
    private Integer createTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getAcctId() { return acctId; }
    public void setAcctId(String acctId) { this.acctId = acctId; }
    public String getBankName() { return bankName; }
    public void setBankName(String bankName) { this.bankName = bankName; }
    public String getBankNo() { return bankNo; }
    public void setBankNo(String bankNo) { this.bankNo = bankNo; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getIdNumber() { return idNumber; }
    public void setIdNumber(String idNumber) { this.idNumber = idNumber; }
    public Integer getBindType() { return bindType; }
    public void setBindType(Integer bindType) { this.bindType = bindType; }
    public Integer getBindWay() { return bindWay; }
    public void setBindWay(Integer bindWay) { this.bindWay = bindWay; }
    public Integer getBindStatus() { return bindStatus; }
    public void setBindStatus(Integer bindStatus) { this.bindStatus = bindStatus; }
    public Integer getIsDel() { return isDel; }
    public void setIsDel(Integer isDel) { this.isDel = isDel; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
}
