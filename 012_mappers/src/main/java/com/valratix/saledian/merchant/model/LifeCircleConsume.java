/*
 * Holds one tp_lifecircle_consume row, keyed by id under JPA. The fields cover an order serial,
 * token, uid, the store, cashier, user and agent ids, an openid, type and payment codes,
 * BigDecimal price and fee amounts, bank type, discount details, pay token, print count, and
 * creation and pay times. Every field has a getter, and all but mode, preferentialAmount,
 * rechargeactAmount and redMoney have setters. No equals or hashCode is declared, so instances
 * compare by identity.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_consume. */
@Table(name = "tp_lifecircle_consume")
public class LifeCircleConsume {
    @Id
    private Integer id;
    private String orderSn;
    private String token;
    private Integer uid;
    private Integer storeId;
    private Integer cashierId;
    private Integer userId;
    private Integer agentId;
    private String openid;
    /**
     * type, payType, payStatus and mode are Byte, so each code must fit -128 to 127, and passing
     * an int needs a cast, for example setPayStatus((byte) 1).
     */
    private Byte type;
    private Byte payType;
    private Byte payStatus;
    private Byte mode;
    /**
     * Nothing in this class keeps orderSumprice, orderPrice and the deduction amounts consistent,
     * so code that derives one must compute it with BigDecimal arithmetic and set it. Compare them
     * with compareTo, since equals treats 5.0 and 5.00 as different.
     */
    private BigDecimal orderPrice;
    private BigDecimal orderSumprice;
    private BigDecimal additionalPrice;
    private BigDecimal autowipingzero;
    private BigDecimal preferentialAmount;
    private BigDecimal rechargeactAmount;
    private BigDecimal redMoney;
    private BigDecimal couponFee;
    private BigDecimal cashFee;
    /**
     * fee, rateFee, commissionFee and commissionRateFee each have their own setter, so changing
     * one never updates another.
     */
    private BigDecimal fee;
    private BigDecimal rateFee;
    private BigDecimal commissionFee;
    private BigDecimal commissionRateFee;
    private String bankType;
    /**
     * discount is a String while discountId is an Integer; the two are set separately and can
     * disagree unless the caller sets both.
     */
    private String discount;
    private Integer discountId;
    private String payToken;
    /**
     * printNum is a nullable Integer, so increment it only after checking for null, because
     * unboxing null throws NullPointerException.
     */
    private Integer printNum;
    /**
     * createTime and payTime are nullable Integers that the class never sets by itself; payTime
     * stays null until setPayTime is called or the field is loaded.
     */
    private Integer createTime;
    private Integer payTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getOrderSn() { return orderSn; }
    public void setOrderSn(String orderSn) { this.orderSn = orderSn; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public Integer getCashierId() { return cashierId; }
    public void setCashierId(Integer cashierId) { this.cashierId = cashierId; }
    public Integer getUserId() { return userId; }
    public void setUserId(Integer userId) { this.userId = userId; }
    public Integer getAgentId() { return agentId; }
    public void setAgentId(Integer agentId) { this.agentId = agentId; }
    public String getOpenid() { return openid; }
    public void setOpenid(String openid) { this.openid = openid; }
    public Byte getType() { return type; }
    public void setType(Byte type) { this.type = type; }
    public Byte getPayType() { return payType; }
    public void setPayType(Byte payType) { this.payType = payType; }
    public Byte getPayStatus() { return payStatus; }
    public void setPayStatus(Byte payStatus) { this.payStatus = payStatus; }
    public Byte getMode() { return mode; }
    public BigDecimal getOrderPrice() { return orderPrice; }
    public void setOrderPrice(BigDecimal orderPrice) { this.orderPrice = orderPrice; }
    public BigDecimal getOrderSumprice() { return orderSumprice; }
    public void setOrderSumprice(BigDecimal orderSumprice) { this.orderSumprice = orderSumprice; }
    public BigDecimal getAdditionalPrice() { return additionalPrice; }
    public void setAdditionalPrice(BigDecimal additionalPrice) { this.additionalPrice = additionalPrice; }
    public BigDecimal getAutowipingzero() { return autowipingzero; }
    public void setAutowipingzero(BigDecimal autowipingzero) { this.autowipingzero = autowipingzero; }
    public BigDecimal getPreferentialAmount() { return preferentialAmount; }
    public BigDecimal getRechargeactAmount() { return rechargeactAmount; }
    public BigDecimal getRedMoney() { return redMoney; }
    public BigDecimal getCouponFee() { return couponFee; }
    public void setCouponFee(BigDecimal couponFee) { this.couponFee = couponFee; }
    public BigDecimal getCashFee() { return cashFee; }
    public void setCashFee(BigDecimal cashFee) { this.cashFee = cashFee; }
    public BigDecimal getFee() { return fee; }
    public void setFee(BigDecimal fee) { this.fee = fee; }
    public BigDecimal getRateFee() { return rateFee; }
    public void setRateFee(BigDecimal rateFee) { this.rateFee = rateFee; }
    public BigDecimal getCommissionFee() { return commissionFee; }
    public void setCommissionFee(BigDecimal commissionFee) { this.commissionFee = commissionFee; }
    public BigDecimal getCommissionRateFee() { return commissionRateFee; }
    public void setCommissionRateFee(BigDecimal commissionRateFee) { this.commissionRateFee = commissionRateFee; }
    public String getBankType() { return bankType; }
    public void setBankType(String bankType) { this.bankType = bankType; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public Integer getDiscountId() { return discountId; }
    public void setDiscountId(Integer discountId) { this.discountId = discountId; }
    public String getPayToken() { return payToken; }
    public void setPayToken(String payToken) { this.payToken = payToken; }
    public Integer getPrintNum() { return printNum; }
    public void setPrintNum(Integer printNum) { this.printNum = printNum; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public Integer getPayTime() { return payTime; }
    public void setPayTime(Integer payTime) { this.payTime = payTime; }
}
