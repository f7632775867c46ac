/*
 * Bean for one tp_lifecircle_notice row, with the table name and an IDENTITY-generated key
 * declared through javax.persistence. Every field has a getter and a setter, id included, so a
 * caller can also set the key explicitly. Flags and small codes are Byte, the limit and bonus
 * amounts are BigDecimal, and several consumption and recharge settings are kept as Strings. Times
 * are Integer columns.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_notice. */
@Table(name = "tp_lifecircle_notice")
public class LifeCircleNotice {
    /**
     * Declared IDENTITY, so the database assigns the value on insert; setId below still lets a
     * caller put a value in the field.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String token;
    private String title;
    private String content;
    /**
     * type, activityType and status are separate Byte codes, each limited to -128 through 127.
     */
    private Byte type;
    private Byte activityType;
    private Byte status;
    /**
     * timeLimit is a Byte flag stored beside startTime and endTime; the class does not check that
     * startTime is at or before endTime.
     */
    private Byte timeLimit;
    private Integer startTime;
    private Integer endTime;
    /**
     * isPush and isLimit are Byte flags; nothing here restricts them to 0 and 1.
     */
    private Byte isPush;
    private Byte isLimit;
    private Byte returnCash;
    /**
     * Long rather than Integer, so this count can exceed 2147483647.
     */
    private Long consumptionReturnNum;
    private Byte consumReturnMode;
    /**
     * These four settings are free-form Strings, not BigDecimal, so the bean does no numeric
     * parsing or validation on them; any structure in the text is left to the code that reads
     * them.
     */
    private String consumAmount;
    private String consumReturn;
    private String rechargeAmount;
    private String rechargeReturn;
    /**
     * rechargeLimit, recommend and activation are BigDecimal amounts and keep exact decimal
     * values, unlike the String settings above.
     */
    private BigDecimal rechargeLimit;
    private BigDecimal recommend;
    private BigDecimal activation;
    private Integer createTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public Byte getType() { return type; }
    public void setType(Byte type) { this.type = type; }
    public Byte getActivityType() { return activityType; }
    public void setActivityType(Byte activityType) { this.activityType = activityType; }
    public Byte getStatus() { return status; }
    public void setStatus(Byte status) { this.status = status; }
    public Byte getTimeLimit() { return timeLimit; }
    public void setTimeLimit(Byte timeLimit) { this.timeLimit = timeLimit; }
    public Integer getStartTime() { return startTime; }
    public void setStartTime(Integer startTime) { this.startTime = startTime; }
    public Integer getEndTime() { return endTime; }
    public void setEndTime(Integer endTime) { this.endTime = endTime; }
    public Byte getIsPush() { return isPush; }
    public void setIsPush(Byte isPush) { this.isPush = isPush; }
    public Byte getIsLimit() { return isLimit; }
    public void setIsLimit(Byte isLimit) { this.isLimit = isLimit; }
    public Byte getReturnCash() { return returnCash; }
    public void setReturnCash(Byte returnCash) { this.returnCash = returnCash; }
    public Long getConsumptionReturnNum() { return consumptionReturnNum; }
    public void setConsumptionReturnNum(Long consumptionReturnNum) { this.consumptionReturnNum = consumptionReturnNum; }
    public Byte getConsumReturnMode() { return consumReturnMode; }
    public void setConsumReturnMode(Byte consumReturnMode) { this.consumReturnMode = consumReturnMode; }
    public String getConsumAmount() { return consumAmount; }
    public void setConsumAmount(String consumAmount) { this.consumAmount = consumAmount; }
    public String getConsumReturn() { return consumReturn; }
    public void setConsumReturn(String consumReturn) { this.consumReturn = consumReturn; }
    public String getRechargeAmount() { return rechargeAmount; }
    public void setRechargeAmount(String rechargeAmount) { this.rechargeAmount = rechargeAmount; }
    public String getRechargeReturn() { return rechargeReturn; }
    public void setRechargeReturn(String rechargeReturn) { this.rechargeReturn = rechargeReturn; }
    public BigDecimal getRechargeLimit() { return rechargeLimit; }
    public void setRechargeLimit(BigDecimal rechargeLimit) { this.rechargeLimit = rechargeLimit; }
    public BigDecimal getRecommend() { return recommend; }
    public void setRecommend(BigDecimal recommend) { this.recommend = recommend; }
    public BigDecimal getActivation() { return activation; }
    public void setActivation(BigDecimal activation) { this.activation = activation; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
}
