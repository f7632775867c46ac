/*
 * Holds one clearing flow entry for an order: the amount moved, the balance after it, the front
 * log number and a success flag. The tests read these values from tp_lifecircle_allcate_flow by
 * order_sn.
 */
package com.valratix.saledian.model;

import java.math.BigDecimal;

/**
 * 清分流水
 */
public class TpLifecircleAllcateFlow {
    private Integer id;
    private String orderSn;
    private Integer type;
    private Integer isSuccess;
    /**
     * After a 50.00 top-up that also earned a 5.00 gift, the tests find 50.00 here, so the gift is
     * not part of the cleared amount.
     */
    private BigDecimal money;
    /**
     * After a first 10.00 allocation to an empty account, the tests find 10.00 here, which is the
     * balance after this entry.
     */
    private BigDecimal balance;
    private String frontLogNo;
    private Long createTime;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public BigDecimal getMoney() {
        return money;
    }

    public void setMoney(BigDecimal money) {
        this.money = money;
    }

    public BigDecimal getBalance() {
        return balance;
    }

    public void setBalance(BigDecimal balance) {
        this.balance = balance;
    }

    public String getFrontLogNo() {
        return frontLogNo;
    }

    public void setFrontLogNo(String frontLogNo) {
        this.frontLogNo = frontLogNo;
    }

    public Long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Long createTime) {
        this.createTime = createTime;
    }
}
