/*
 * Maps one row of tp_lifecircle_finance onto a mutable bean, with javax.persistence annotations
 * giving the table and the id key. Unlike most sibling classes here, every field, id included, has
 * both a getter and a setter, so callers can build a complete row with its key. Money columns are
 * BigDecimal, and identifiers such as the trade numbers are Strings.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_finance. */
@Table(name = "tp_lifecircle_finance")
public class LifeCircleFinance {
    @Id
    private Integer id;
    /**
     * outTradeNo and tradeNo are two separate String identifiers; the class does not link or check
     * them against each other.
     */
    private String outTradeNo;
    private String tradeNo;
    private String token;
    private Integer uid;
    private Integer storeId;
    /**
     * Byte code, limited to -128 through 127.
     */
    private Byte payType;
    /**
     * Seven BigDecimal amounts follow; the class does no arithmetic, so any relation between
     * totalFee and the fee, cash and coupon parts is kept by the callers that set them.
     */
    private BigDecimal totalFee;
    private BigDecimal poundage;
    private BigDecimal rateFee;
    private BigDecimal cashFee;
    private BigDecimal couponFee;
    private BigDecimal commissionFee;
    private BigDecimal commissionRateFee;
    private String bankType;
    /**
     * Integer flag stored beside allocateLogNo; the bean does not tie one value to the other.
     */
    private Integer isAllocate;
    private String allocateLogNo;
    /**
     * Integer column, so it tops out at 2147483647.
     */
    private Integer createTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getOutTradeNo() { return outTradeNo; }
    public void setOutTradeNo(String outTradeNo) { this.outTradeNo = outTradeNo; }
    public String getTradeNo() { return tradeNo; }
    public void setTradeNo(String tradeNo) { this.tradeNo = tradeNo; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public Byte getPayType() { return payType; }
    public void setPayType(Byte payType) { this.payType = payType; }
    public BigDecimal getTotalFee() { return totalFee; }
    public void setTotalFee(BigDecimal totalFee) { this.totalFee = totalFee; }
    public BigDecimal getPoundage() { return poundage; }
    public void setPoundage(BigDecimal poundage) { this.poundage = poundage; }
    public BigDecimal getRateFee() { return rateFee; }
    public void setRateFee(BigDecimal rateFee) { this.rateFee = rateFee; }
    public BigDecimal getCashFee() { return cashFee; }
    public void setCashFee(BigDecimal cashFee) { this.cashFee = cashFee; }
    public BigDecimal getCouponFee() { return couponFee; }
    public void setCouponFee(BigDecimal couponFee) { this.couponFee = couponFee; }
    public BigDecimal getCommissionFee() { return commissionFee; }
    public void setCommissionFee(BigDecimal commissionFee) { this.commissionFee = commissionFee; }
    public BigDecimal getCommissionRateFee() { return commissionRateFee; }
    public void setCommissionRateFee(BigDecimal commissionRateFee) { this.commissionRateFee = commissionRateFee; }
    public String getBankType() { return bankType; }
    public void setBankType(String bankType) { this.bankType = bankType; }
    public Integer getIsAllocate() { return isAllocate; }
    public void setIsAllocate(Integer isAllocate) { this.isAllocate = isAllocate; }
    public String getAllocateLogNo() { return allocateLogNo; }
    public void setAllocateLogNo(String allocateLogNo) { this.allocateLogNo = allocateLogNo; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
}
