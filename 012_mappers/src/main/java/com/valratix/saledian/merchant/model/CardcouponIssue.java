/*
 * Holds three fields of a card-coupon issue row, each with a getter and no setter, so code outside
 * can only read them.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_cardcoupon_issue. */
public class CardcouponIssue {
    private Integer canceltime;
    private String consumesource;
    private String usercardcode;

    public Integer getCanceltime() { return canceltime; }
    public String getConsumesource() { return consumesource; }
    public String getUsercardcode() { return usercardcode; }
}
