/*
 * Fully mutable holder for one withdrawal record keyed by id. It carries the owner uid and token,
 * three reference strings, integer status and cash type, a BigDecimal amount, charges and rate,
 * card details, and integer create and finish times. Every field has a getter and a setter, and
 * nothing is validated, so any combination of values, including nulls, can be set.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_withdraw. */
@Table(name = "tp_lifecircle_withdraw")
public class LifeCircleWithdraw {
    @Id
    private Integer id;
    private Integer uid;
    private String token;
    /**
     * serialNumber, serialNo and frontLogNo are separate columns; setting one does not touch the
     * others.
     */
    private String serialNumber;
    private String serialNo;
    private String frontLogNo;
    /**
     * Integer codes with no values defined in this class; each stays null until set.
     */
    private Integer status;
    private Integer cashType;
    /**
     * The money fields are BigDecimal, and the class does not tie bankCharges or bankRate to
     * cashAmount, so any relation between them is left to callers.
     */
    private BigDecimal cashAmount;
    private BigDecimal bankCharges;
    private BigDecimal bankRate;
    private String cardBank;
    /**
     * Kept as a String, so leading zeros and length are preserved as given.
     */
    private String cardNo;
    private Integer createTime;
    /**
     * Integer, so it holds at most 2147483647; null while unset.
     */
    private Integer finishTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public String getSerialNo() { return serialNo; }
    public void setSerialNo(String serialNo) { this.serialNo = serialNo; }
    public String getFrontLogNo() { return frontLogNo; }
    public void setFrontLogNo(String frontLogNo) { this.frontLogNo = frontLogNo; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public Integer getCashType() { return cashType; }
    public void setCashType(Integer cashType) { this.cashType = cashType; }
    public BigDecimal getCashAmount() { return cashAmount; }
    public void setCashAmount(BigDecimal cashAmount) { this.cashAmount = cashAmount; }
    public BigDecimal getBankCharges() { return bankCharges; }
    public void setBankCharges(BigDecimal bankCharges) { this.bankCharges = bankCharges; }
    public BigDecimal getBankRate() { return bankRate; }
    public void setBankRate(BigDecimal bankRate) { this.bankRate = bankRate; }
    public String getCardBank() { return cardBank; }
    public void setCardBank(String cardBank) { this.cardBank = cardBank; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public Integer getFinishTime() { return finishTime; }
    public void setFinishTime(Integer finishTime) { this.finishTime = finishTime; }
}
