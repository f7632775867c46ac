/*
 * Carries a store discount setup: the token, the user, the target stores, the rate and cap, the
 * time window, three byte flags and three usage limits. It is a plain bean whose values are copied
 * in and out through the accessors. Every field is a String or a wrapper type, so each one is null
 * until set, and no field is parsed, checked or compared to another here.
 */
package com.valratix.saledian.merchant.core.vo;

/**
 * 门店折扣设置
 */
public class DiscountVo {

    private String token;
    private Integer usersId;
    /**
     * Several store ids are held in one String field; the format inside it is whatever the caller
     * writes.
     */
    private String storeIds;
    /**
     * The discount and maxMoney fields are kept as text, so they are never parsed here and a
     * malformed number passes through unchanged.
     */
    private String discount;
    private String maxMoney;
    /**
     * The start and end times are Strings, and nothing here checks that the start comes before the
     * end.
     */
    private String startTime;
    private String endTime;
    /**
     * The three Byte flags stay null when unset; callers must not unbox them without checking for
     * null first.
     */
    private Byte autoWipingZero;
    private Byte rangeSelector;
    private Byte isExtension;
    /**
     * The overall, per-user and per-user-per-day limits are Integers that stay null until set;
     * nothing here checks them against each other.
     */
    private Integer total;
    private Integer userTotal;
    private Integer userDayTotal;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public Integer getUsersId() {
        return usersId;
    }

    public void setUsersId(Integer usersId) {
        this.usersId = usersId;
    }

    public String getStoreIds() {
        return storeIds;
    }

    public void setStoreIds(String storeIds) {
        this.storeIds = storeIds;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getMaxMoney() {
        return maxMoney;
    }

    public void setMaxMoney(String maxMoney) {
        this.maxMoney = maxMoney;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public Byte getAutoWipingZero() {
        return autoWipingZero;
    }

    public void setAutoWipingZero(Byte autoWipingZero) {
        this.autoWipingZero = autoWipingZero;
    }

    public Byte getRangeSelector() {
        return rangeSelector;
    }

    public void setRangeSelector(Byte rangeSelector) {
        this.rangeSelector = rangeSelector;
    }

    public Byte getIsExtension() {
        return isExtension;
    }

    public void setIsExtension(Byte isExtension) {
        this.isExtension = isExtension;
    }

    public Integer getTotal() {
        return total;
    }

    public void setTotal(Integer total) {
        this.total = total;
    }

    public Integer getUserTotal() {
        return userTotal;
    }

    public void setUserTotal(Integer userTotal) {
        this.userTotal = userTotal;
    }

    public Integer getUserDayTotal() {
        return userDayTotal;
    }

    public void setUserDayTotal(Integer userDayTotal) {
        this.userDayTotal = userDayTotal;
    }
}
