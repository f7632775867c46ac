/*
 * Holds one member-card top-up or spend record, with a grouping timestamp fixed at construction.
 * Its getYearMonth reads only that timestamp, never the time field.
 */
package com.valratix.saledian.merchant.core.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 会员卡充值、消费记录
 */
public class LoveLifeMemberVo {

    private String orderNo;
    /**
     * This Integer is set separately and plays no part in grouping, so it can differ from millis
     * without any check.
     */
    private Integer time;
    private String status;
    private String type;
    private String money;

    /** 时间（毫秒），用于按月分组 */
    private final long millis;

    public LoveLifeMemberVo(long millis) {
        this.millis = millis;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public Integer getTime() {
        return time;
    }

    public void setTime(Integer time) {
        this.time = time;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * 所在年月 yyyy-MM，列表按此分组
     */
    public String getYearMonth() {
        // Formats millis as yyyy-MM in the default time zone, for example "2020-03".
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }
}
