/*
 * Mutable holder for one record pairing a user's totalAmount with a bankAmount, along with uid,
 * token and an integer add time. It has no @Table or @Id annotation.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_user_data_exception. */
public class TpUserDataException {
    private Integer id;
    private Integer uid;
    private String token;
    private BigDecimal totalAmount;
    /**
     * Both amounts are stored as set, and any difference between them is not computed here;
     * callers can subtract them with BigDecimal.subtract.
     */
    private BigDecimal bankAmount;
    private Integer addTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }
    public BigDecimal getBankAmount() { return bankAmount; }
    public void setBankAmount(BigDecimal bankAmount) { this.bankAmount = bankAmount; }
    public Integer getAddTime() { return addTime; }
    public void setAddTime(Integer addTime) { this.addTime = addTime; }
}
