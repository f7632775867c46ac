/*
 * Exposes one tp_lifecircle_rechargeact row through getters only, pairing a recharge amount with a
 * gift amount and two kinds of time limits.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_rechargeact. */
@Table(name = "tp_lifecircle_rechargeact")
public class LifeCircleRechargeact {
    @Id
    private Integer id;
    /**
     * whichDay, dayStartTime and dayEndTime are Strings, while startTime and endTime below are
     * Integer columns; the class does not convert between them.
     */
    private String whichDay;
    private String dayStartTime;
    private String dayEndTime;
    private Integer startTime;
    private Integer endTime;
    private BigDecimal rechargeMoney;
    private BigDecimal giftAmount;

    public Integer getId() { return id; }
    public String getWhichDay() { return whichDay; }
    public String getDayStartTime() { return dayStartTime; }
    public String getDayEndTime() { return dayEndTime; }
    public Integer getStartTime() { return startTime; }
    public Integer getEndTime() { return endTime; }
    public BigDecimal getRechargeMoney() { return rechargeMoney; }
    public BigDecimal getGiftAmount() { return giftAmount; }
}
