/*
 * Holder for one feedback entry keyed by id: a user uid, text content, an image string, an app
 * version, an equipment number and an integer add time, all settable except id.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_feedback. */
@Table(name = "tp_lifecircle_feedback")
public class LifecircleFeedback {
    @Id
    private Integer id;
    private Integer uid;
    private String content;
    private String image;
    /**
     * appVersion and equipmentNum are free strings; no format is checked here.
     */
    private String appVersion;
    private String equipmentNum;
    /**
     * Integer, so it holds at most 2147483647; it stays null until set.
     */
    private Integer addTime;

    public Integer getId() { return id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public String getAppVersion() { return appVersion; }
    public void setAppVersion(String appVersion) { this.appVersion = appVersion; }
    public String getEquipmentNum() { return equipmentNum; }
    public void setEquipmentNum(String equipmentNum) { this.equipmentNum = equipmentNum; }
    public Integer getAddTime() { return addTime; }
    public void setAddTime(Integer addTime) { this.addTime = addTime; }
}
