/*
 * Describes one life-circle order for a month-grouped list, holding both display fields and a
 * fixed timestamp. The first constructor sets only the grouping time and the type. The second also
 * turns a BigDecimal amount into the money text and sets the pay status. getYearMonth reads only
 * the timestamp from the constructor, so the setters never change which month an order falls in.
 * The pay and type ints start at 0 and status is an untyped Object.
 */
package com.valratix.saledian.merchant.core.vo;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 生活圈订单
 */
public class LifeCircleOrderVo {

    private String orderNo;
    private String orderPrice;
    private String money;
    private String nickName;
    private String realName;
    private String headImg;
    private int payStatus;
    private int payType;
    private int payWay;
    private int type;
    /**
     * Declared as Object, so the status value may be of any type and callers must check which type
     * they got.
     */
    private Object status;

    /** 时间（毫秒），用于按月分组 */
    private final long millis;

    /**
     * Fixes the grouping time and the type; every other field keeps its default value.
     */
    public LifeCircleOrderVo(long millis, int type) {
        this.millis = millis;
        this.type = type;
    }

    public LifeCircleOrderVo(long millis, BigDecimal money, int payStatus, int type) {
        this(millis, type);
        // BigDecimal.toString may give scientific notation, for example 1E+3 becomes "1E+3" rather
        // than "1000"; a null amount throws NullPointerException.
        this.money = money.toString();
        this.payStatus = payStatus;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderPrice() {
        return orderPrice;
    }

    public void setOrderPrice(String orderPrice) {
        this.orderPrice = orderPrice;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRealName() {
        return realName;
    }

    public void setRealName(String realName) {
        this.realName = realName;
    }

    public String getHeadImg() {
        return headImg;
    }

    public void setHeadImg(String headImg) {
        this.headImg = headImg;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public Object getStatus() {
        return status;
    }

    public void setStatus(Object status) {
        this.status = status;
    }

    /**
     * 所在年月 yyyy-MM，列表按此分组
     */
    public String getYearMonth() {
        // Formats millis in the default time zone, so the month boundary depends on where the JVM
        // runs.
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }
}
