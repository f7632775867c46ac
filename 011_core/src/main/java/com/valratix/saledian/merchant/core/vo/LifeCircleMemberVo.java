/*
 * Carries one member's name, card number, nickname, avatar URL, total amount spent and number of
 * purchases for display. It is a plain bean that is set and read through its accessors, with
 * nothing derived here. All fields are objects, so each one is null when never set.
 */
package com.valratix.saledian.merchant.core.vo;

import java.math.BigDecimal;

/**
 * 会员
 */
public class LifeCircleMemberVo {

    private String memberName;
    private String memberCardNo;
    private String nickName;
    private String headUrl;
    /**
     * A BigDecimal, so totals keep their exact decimal places.
     */
    private BigDecimal totalAmount;
    /**
     * A Long count, null rather than 0 when it was never filled in.
     */
    private Long consumeCount;

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getMemberCardNo() {
        return memberCardNo;
    }

    public void setMemberCardNo(String memberCardNo) {
        this.memberCardNo = memberCardNo;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(BigDecimal totalAmount) {
        this.totalAmount = totalAmount;
    }

    public Long getConsumeCount() {
        return consumeCount;
    }

    public void setConsumeCount(Long consumeCount) {
        this.consumeCount = consumeCount;
    }
}
