/*
 * Mutable bean for one tp_lifecircle_cash row, keyed by a uid and token. It holds a serial number,
 * a status, a cash type, four BigDecimal amounts, the account name, card bank, card number and
 * branch details, and a creation time. Every field has a getter and a setter, so a caller can
 * assemble a record one step at a time.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_lifecircle_cash. */
public class LifeCircleCash {
    private Integer uid;
    private String token;
    private String serialNumber;
    /**
     * status and cashType are Byte, so their codes must lie in -128 to 127.
     */
    private Byte status;
    private Byte cashType;
    /**
     * The class enforces no relation among cashAmount, balance, bankCharges and bankRate, so any
     * value derived from the others must be computed by the caller with BigDecimal arithmetic and
     * set explicitly.
     */
    private BigDecimal cashAmount;
    private BigDecimal balance;
    private BigDecimal bankCharges;
    /**
     * As a BigDecimal, bankRate keeps exact decimal digits: 0.006 stays 0.006, while a double
     * would hold only a nearby binary value.
     */
    private BigDecimal bankRate;
    private String accountName;
    private String cardBank;
    /**
     * cardNo and branchId are Strings, so leading zeros survive.
     */
    private String cardNo;
    private String branchId;
    private String branchName;
    private Integer createTime;

    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getSerialNumber() { return serialNumber; }
    public void setSerialNumber(String serialNumber) { this.serialNumber = serialNumber; }
    public Byte getStatus() { return status; }
    public void setStatus(Byte status) { this.status = status; }
    public Byte getCashType() { return cashType; }
    public void setCashType(Byte cashType) { this.cashType = cashType; }
    public BigDecimal getCashAmount() { return cashAmount; }
    public void setCashAmount(BigDecimal cashAmount) { this.cashAmount = cashAmount; }
    public BigDecimal getBalance() { return balance; }
    public void setBalance(BigDecimal balance) { this.balance = balance; }
    public BigDecimal getBankCharges() { return bankCharges; }
    public void setBankCharges(BigDecimal bankCharges) { this.bankCharges = bankCharges; }
    public BigDecimal getBankRate() { return bankRate; }
    public void setBankRate(BigDecimal bankRate) { this.bankRate = bankRate; }
    public String getAccountName() { return accountName; }
    public void setAccountName(String accountName) { this.accountName = accountName; }
    public String getCardBank() { return cardBank; }
    public void setCardBank(String cardBank) { this.cardBank = cardBank; }
    public String getCardNo() { return cardNo; }
    public void setCardNo(String cardNo) { this.cardNo = cardNo; }
    public String getBranchId() { return branchId; }
    public void setBranchId(String branchId) { this.branchId = branchId; }
    public String getBranchName() { return branchName; }
    public void setBranchName(String branchName) { this.branchName = branchName; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
}
