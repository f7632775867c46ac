/*
 * Bean for one tp_lifecircle_message row, annotated with its table and key. The key is declared
 * IDENTITY-generated, so the database assigns it on insert and the class offers no setter for it.
 * Every other column is a settable wrapper field that stays null until set.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_message. */
@Table(name = "tp_lifecircle_message")
public class LifeCircleMessage {
    /**
     * GenerationType.IDENTITY leaves the value to the database's auto-increment column; a newly
     * built object carries null here.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String token;
    /**
     * Held as a String, unlike the Integer storeId in sibling classes, so comparing it with those
     * needs a conversion.
     */
    private String storeId;
    /**
     * type is a Byte while messageType is an Integer; they are separate columns with separate
     * ranges, -128 to 127 for type.
     */
    private Byte type;
    private Integer messageType;
    private Byte status;
    private String title;
    private String pic;
    private String discribe;
    /**
     * Creator and sender are each stored as a Byte kind plus an Integer id.
     */
    private Byte creatorType;
    private Integer creatorId;
    private Byte senderType;
    private Integer senderId;
    private Integer readNum;
    private Integer createTime;
    private Integer sendTime;

    public Integer getId() { return id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getStoreId() { return storeId; }
    public void setStoreId(String storeId) { this.storeId = storeId; }
    public Byte getType() { return type; }
    public void setType(Byte type) { this.type = type; }
    public Integer getMessageType() { return messageType; }
    public void setMessageType(Integer messageType) { this.messageType = messageType; }
    public Byte getStatus() { return status; }
    public void setStatus(Byte status) { this.status = status; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public String getDiscribe() { return discribe; }
    public void setDiscribe(String discribe) { this.discribe = discribe; }
    public Byte getCreatorType() { return creatorType; }
    public void setCreatorType(Byte creatorType) { this.creatorType = creatorType; }
    public Integer getCreatorId() { return creatorId; }
    public void setCreatorId(Integer creatorId) { this.creatorId = creatorId; }
    public Byte getSenderType() { return senderType; }
    public void setSenderType(Byte senderType) { this.senderType = senderType; }
    public Integer getSenderId() { return senderId; }
    public void setSenderId(Integer senderId) { this.senderId = senderId; }
    public Integer getReadNum() { return readNum; }
    public void setReadNum(Integer readNum) { this.readNum = readNum; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public Integer getSendTime() { return sendTime; }
    public void setSendTime(Integer sendTime) { this.sendTime = sendTime; }
}
