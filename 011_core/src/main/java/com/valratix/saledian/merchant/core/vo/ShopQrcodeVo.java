/*
 * Holds one shop QR-code payment with its price, display time, title and URL as text, plus a
 * grouping timestamp fixed at construction. getYearMonth reads only that timestamp.
 */
package com.valratix.saledian.merchant.core.vo;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 店铺二维码收款记录
 */
public class ShopQrcodeVo {

    private String orderNo;
    private String price;
    /**
     * Display time kept as text; it plays no part in grouping.
     */
    private String time;
    private String title;
    private String url;

    /** 时间（毫秒），用于按月分组 */
    private final long millis;

    public ShopQrcodeVo(long millis) {
        this.millis = millis;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * 所在年月 yyyy-MM，列表按此分组
     */
    public String getYearMonth() {
        // Formats millis as yyyy-MM in the default time zone.
        return new SimpleDateFormat("yyyy-MM").format(new Date(millis));
    }
}
