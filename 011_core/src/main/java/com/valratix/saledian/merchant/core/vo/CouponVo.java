/*
 * Holds one coupon redemption record, with its own timestamp used to group the list by month. The
 * grouping time is fixed in the constructor and is separate from the time field that setTime
 * changes.
 */
package com.valratix.saledian.merchant.core.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 券核销记录
 */
public class CouponVo {

    private String orderNo;
    private String type;
    /**
     * Changing time does not move the record to another month, because getYearMonth reads millis.
     */
    private long time;

    /** 时间（毫秒），用于按月分组 */
    private final long millis;

    public CouponVo(long millis) {
        this.millis = millis;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    /**
     * 所在年月 yyyy-MM，列表按此分组
     */
    public String getYearMonth() {
        // Uses the JVM's default time zone: millis 0 gives "1970-01" at UTC but "1969-12" in zones
        // west of UTC.
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }
}
