/*
 * Carries one cashier's account fields together with the month, week and day income figures, for
 * passing between the service layer and callers. It is a plain bean: the fields are set and read
 * only through the accessors, and no value is checked or derived here. The Integer and BigDecimal
 * fields stay null until they are set, while status starts at 0.
 */
package com.valratix.saledian.merchant.core.vo;

import java.math.BigDecimal;

/**
 * 收银员及其收入
 */
public class CashiersVo {

    /**
     * A wrapper type, so a cashier that has no id yet stays null rather than 0.
     */
    private Integer id;
    private String userName;
    private String realName;
    /**
     * Holds whatever password value the caller sets; this class neither hashes it nor hides it.
     */
    private String password;
    /**
     * A primitive int, so it reads 0 when never set and cannot tell "unset" apart from status 0.
     */
    private int status;
    /**
     * The store id is kept as a String, not as a number.
     */
    private String storeId;
    /**
     * The creation and last times are kept as preformatted Strings; this class does no date
     * parsing.
     */
    private String createTime;
    private String lastTime;
    private String createIp;
    private String role;
    /**
     * The month, week and day incomes are independent fields that are never summed or checked
     * against each other here.
     */
    private BigDecimal monthIncome;
    private BigDecimal weekIncome;
    private BigDecimal todayIncome;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStoreId() {
        return storeId;
    }

    public void setStoreId(String storeId) {
        this.storeId = storeId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getLastTime() {
        return lastTime;
    }

    public void setLastTime(String lastTime) {
        this.lastTime = lastTime;
    }

    public String getCreateIp() {
        return createIp;
    }

    public void setCreateIp(String createIp) {
        this.createIp = createIp;
    }

    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public BigDecimal getMonthIncome() {
        return monthIncome;
    }

    public void setMonthIncome(BigDecimal monthIncome) {
        this.monthIncome = monthIncome;
    }

    public BigDecimal getWeekIncome() {
        return weekIncome;
    }

    public void setWeekIncome(BigDecimal weekIncome) {
        this.weekIncome = weekIncome;
    }

    public BigDecimal getTodayIncome() {
        return todayIncome;
    }

    public void setTodayIncome(BigDecimal todayIncome) {
        this.todayIncome = todayIncome;
    }
}
