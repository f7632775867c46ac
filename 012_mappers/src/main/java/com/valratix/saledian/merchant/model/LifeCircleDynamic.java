/*
 * Holds one row of the tp_lifecircle_dynamic table as a plain bean: javax.persistence annotations
 * name the table and mark id as the key, and each column is a private wrapper-typed field reached
 * through getters and setters. Wrapper types let any column stay null until it is set. Amounts are
 * BigDecimal, so decimal values keep their exact scale.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_dynamic. */
@Table(name = "tp_lifecircle_dynamic")
public class LifeCircleDynamic {
    /**
     * Primary key column; it has only a getter, so code using this class cannot assign it through
     * the bean's methods.
     */
    @Id
    private Integer id;
    private String orderSn;
    private String cardNo;
    private String token;
    private Integer userId;
    /**
     * mode, type and status are Byte codes, so any value written must fit between -128 and 127.
     */
    private Byte mode;
    private Byte type;
    private Byte status;
    /**
     * The three money columns share BigDecimal; rechargeactAmount below has a getter but no
     * setter.
     */
    private BigDecimal totalAmount;
    private BigDecimal additionalAmount;
    private BigDecimal rechargeactAmount;
    private Integer rechargeactId;
    private Integer activityId;
    /**
     * createTime and payTime are Integer, so stored values top out at 2147483647.
     */
    private Integer createTime;
    private Integer payTime;

    public Integer getId() { return id; }
    public String getOrderSn() { return orderSn; }
    public void setOrderSn(String orderSn) { this.orderSn = orderSn; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public Byte getMode() { return mode; }
    public void setMode(Byte mode) { this.mode = mode; }
    public Byte getType() { return type; }
    public void setType(Byte type) { this.type = type; }
    public Byte getStatus() { return status; }
    public void setStatus(Byte status) { this.status = status; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public void setTotalAmount(BigDecimal totalAmount) { this.totalAmount = totalAmount; }
    public BigDecimal getAdditionalAmount() { return additionalAmount; }
    public void setAdditionalAmount(BigDecimal additionalAmount) { this.additionalAmount = additionalAmount; }
    public BigDecimal getRechargeactAmount() { return rechargeactAmount; }
    public Integer getRechargeactId() { return rechargeactId; }
    public void setRechargeactId(Integer rechargeactId) { this.rechargeactId = rechargeactId; }
    public Integer getActivityId() { return activityId; }
    public void setActivityId(Integer activityId) { this.activityId = activityId; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public Integer getPayTime() { return payTime; }
    public void setPayTime(Integer payTime) { this.payTime = payTime; }
}
