/*
 * Mutable bean for one tp_lifecircle_discount row, tied to a token, store and agent. It holds a
 * rate, several selector codes and limits, a BigDecimal maximum, start and end times, renewal,
 * shelves and examine statuses, a Short discountShop, and add and cancel times. Every field except
 * id has a setter, so Java callers can read id but not change it.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;

/** Row of tp_lifecircle_discount. */
public class LifeCircleDiscount {
    private Integer id;
    private String token;
    private Integer storeId;
    private Integer agentId;
    /**
     * discountRate is a String, not a number, so arithmetic needs parsing, for example new
     * BigDecimal(getDiscountRate()), which throws NumberFormatException on text that is not a
     * decimal.
     */
    private String discountRate;
    /**
     * autoWipingZero, rangeSelector, totalSelector and totalDiscountSelector are Byte codes,
     * limited to -128 to 127.
     */
    private Byte autoWipingZero;
    private Byte rangeSelector;
    private Byte totalSelector;
    private Integer discountTotal;
    /**
     * onedaySelector alone is a Boolean, so it has three states: true, false and null. A test like
     * if (getOnedaySelector()) throws NullPointerException when the value is null.
     */
    private Boolean onedaySelector;
    private Integer onedayDiscount;
    private Byte totalDiscountSelector;
    private Integer totalDiscount;
    /**
     * maxDiscount is BigDecimal while totalDiscount and onedayDiscount are Integer, so comparing
     * them means converting the Integer first, for example BigDecimal.valueOf(getTotalDiscount()).
     */
    private BigDecimal maxDiscount;
    /**
     * startTime and endTime have separate setters, and nothing here checks that startTime comes
     * before endTime.
     */
    private Integer startTime;
    private Integer endTime;
    /**
     * autoRenew, shelvesStatus and examineStatus are Byte codes, so each must fit -128 to 127.
     */
    private Byte autoRenew;
    private Byte shelvesStatus;
    private Byte examineStatus;
    /**
     * discountShop is a Short, so its value must lie in -32768 to 32767.
     */
    private Short discountShop;
    private Integer addtime;
    private Integer cancelTime;

    public Integer getId() { return id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public Integer getAgentId() { return agentId; }
    public void setAgentId(Integer agentId) { this.agentId = agentId; }
    public String getDiscountRate() { return discountRate; }
    public void setDiscountRate(String discountRate) { this.discountRate = discountRate; }
    public Byte getAutoWipingZero() { return autoWipingZero; }
    public void setAutoWipingZero(Byte autoWipingZero) { this.autoWipingZero = autoWipingZero; }
    public Byte getRangeSelector() { return rangeSelector; }
    public void setRangeSelector(Byte rangeSelector) { this.rangeSelector = rangeSelector; }
    public Byte getTotalSelector() { return totalSelector; }
    public void setTotalSelector(Byte totalSelector) { this.totalSelector = totalSelector; }
    public Integer getDiscountTotal() { return discountTotal; }
    public void setDiscountTotal(Integer discountTotal) { this.discountTotal = discountTotal; }
    public Boolean getOnedaySelector() { return onedaySelector; }
    public void setOnedaySelector(Boolean onedaySelector) { this.onedaySelector = onedaySelector; }
    public Integer getOnedayDiscount() { return onedayDiscount; }
    public void setOnedayDiscount(Integer onedayDiscount) { this.onedayDiscount = onedayDiscount; }
    public Byte getTotalDiscountSelector() { return totalDiscountSelector; }
    public void setTotalDiscountSelector(Byte totalDiscountSelector) { this.totalDiscountSelector = totalDiscountSelector; }
    public Integer getTotalDiscount() { return totalDiscount; }
    public void setTotalDiscount(Integer totalDiscount) { this.totalDiscount = totalDiscount; }
    public BigDecimal getMaxDiscount() { return maxDiscount; }
    public void setMaxDiscount(BigDecimal maxDiscount) { this.maxDiscount = maxDiscount; }
    public Integer getStartTime() { return startTime; }
    public void setStartTime(Integer startTime) { this.startTime = startTime; }
    public Integer getEndTime() { return endTime; }
    public void setEndTime(Integer endTime) { this.endTime = endTime; }
    public Byte getAutoRenew() { return autoRenew; }
    public void setAutoRenew(Byte autoRenew) { this.autoRenew = autoRenew; }
    public Byte getShelvesStatus() { return shelvesStatus; }
    public void setShelvesStatus(Byte shelvesStatus) { this.shelvesStatus = shelvesStatus; }
    public Byte getExamineStatus() { return examineStatus; }
    public void setExamineStatus(Byte examineStatus) { this.examineStatus = examineStatus; }
    public Short getDiscountShop() { return discountShop; }
    public void setDiscountShop(Short discountShop) { this.discountShop = discountShop; }
    public Integer getAddtime() { return addtime; }
    public void setAddtime(Integer addtime) { this.addtime = addtime; }
    public Integer getCancelTime() { return cancelTime; }
    public void setCancelTime(Integer cancelTime) { this.cancelTime = cancelTime; }
}
