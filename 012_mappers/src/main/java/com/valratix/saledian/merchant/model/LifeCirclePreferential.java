/*
 * Exposes one tp_lifecircle_preferential row through getters only, so code using the class can
 * read but not change any column through its methods. It groups a start and end time, a set of
 * fullcut columns, daily count and amount caps, a join threshold and the itemsjson text column.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_preferential. */
@Table(name = "tp_lifecircle_preferential")
public class LifeCirclePreferential {
    @Id
    private Integer id;
    private Integer activStatus;
    private Integer startTime;
    private Integer endTime;
    /**
     * Byte flag, range -128 to 127.
     */
    private Byte fullcutIsopen;
    private String fullcutDay;
    private BigDecimal fullcutLimit;
    private BigDecimal fullcutMoney;
    /**
     * fullcuteverydayNum and dailyCount are Short, so they hold at most 32767.
     */
    private Short fullcuteverydayNum;
    private BigDecimal fullcutDailyAmount;
    private BigDecimal joinThreshold;
    private Short dailyCount;
    private BigDecimal dailyAmount;
    /**
     * Kept as a raw String; the class does not parse it.
     */
    private String itemsjson;

    public Integer getId() { return id; }
    public Integer getActivStatus() { return activStatus; }
    public Integer getStartTime() { return startTime; }
    public Integer getEndTime() { return endTime; }
    public Byte getFullcutIsopen() { return fullcutIsopen; }
    public String getFullcutDay() { return fullcutDay; }
    public BigDecimal getFullcutLimit() { return fullcutLimit; }
    public BigDecimal getFullcutMoney() { return fullcutMoney; }
    public Short getFullcuteverydayNum() { return fullcuteverydayNum; }
    public BigDecimal getFullcutDailyAmount() { return fullcutDailyAmount; }
    public BigDecimal getJoinThreshold() { return joinThreshold; }
    public Short getDailyCount() { return dailyCount; }
    public BigDecimal getDailyAmount() { return dailyAmount; }
    public String getItemsjson() { return itemsjson; }
}
