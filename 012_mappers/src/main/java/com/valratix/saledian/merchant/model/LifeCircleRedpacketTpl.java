/*
 * Bean for one tp_lifecircle_redpacket_tpl row, with the table name and an IDENTITY-generated key
 * that has no setter. Besides owner columns it stores three counters, two BigDecimal amounts, type
 * and status codes, a store text column and two Integer times. Every non-key column is a settable
 * wrapper field that stays null until set.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_redpacket_tpl. */
@Table(name = "tp_lifecircle_redpacket_tpl")
public class LifeCircleRedpacketTpl {
    /**
     * IDENTITY generation means the database fills this on insert, so a newly built object holds
     * null here.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private Integer uid;
    private String token;
    private Integer childrenId;
    /**
     * num, receiveNum and useNum are independent Integer columns; the setters do no checking, so a
     * caller can store num 100 with receiveNum 120.
     */
    private Integer num;
    private Integer receiveNum;
    private Integer useNum;
    /**
     * minimum and discountAmount are BigDecimal; no rule here ties discountAmount to minimum.
     */
    private BigDecimal minimum;
    private BigDecimal discountAmount;
    private Integer redType;
    private Integer redStatus;
    /**
     * Raw String; its content is not parsed here.
     */
    private String storeInfo;
    private Integer invalidTime;
    private Integer createTime;

    public Integer getId() { return id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getChildrenId() { return childrenId; }
    public void setChildrenId(Integer childrenId) { this.childrenId = childrenId; }
    public Integer getNum() { return num; }
    public void setNum(Integer num) { this.num = num; }
    public Integer getReceiveNum() { return receiveNum; }
    public void setReceiveNum(Integer receiveNum) { this.receiveNum = receiveNum; }
    public Integer getUseNum() { return useNum; }
    public void setUseNum(Integer useNum) { this.useNum = useNum; }
    public BigDecimal getMinimum() { return minimum; }
    public void setMinimum(BigDecimal minimum) { this.minimum = minimum; }
    public BigDecimal getDiscountAmount() { return discountAmount; }
    public void setDiscountAmount(BigDecimal discountAmount) { this.discountAmount = discountAmount; }
    public Integer getRedType() { return redType; }
    public void setRedType(Integer redType) { this.redType = redType; }
    public Integer getRedStatus() { return redStatus; }
    public void setRedStatus(Integer redStatus) { this.redStatus = redStatus; }
    public String getStoreInfo() { return storeInfo; }
    public void setStoreInfo(String storeInfo) { this.storeInfo = storeInfo; }
    public Integer getInvalidTime() { return invalidTime; }
    public void setInvalidTime(Integer invalidTime) { this.invalidTime = invalidTime; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
}
