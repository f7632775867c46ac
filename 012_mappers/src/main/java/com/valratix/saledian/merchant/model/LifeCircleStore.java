/*
 * Bean for one tp_lifecircle_store row whose key is storeId rather than id, declared through
 * javax.persistence. Most columns are settable Strings describing the store, alongside Float
 * coordinates, Integer category and price columns and Byte flags. Two extra @Transient fields are
 * not columns of this table; they have getters only and share names and types with fields of
 * LifeCircleRelation. storeId, isShow and the transient pair cannot be set through the class's
 * methods.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;
import javax.persistence.Transient;

/** Row of tp_lifecircle_store. */
@Table(name = "tp_lifecircle_store")
public class LifeCircleStore {
    /**
     * Key column named storeId; it is not declared generated and has no setter.
     */
    @Id
    private Integer storeId;
    private String token;
    private Integer agentId;
    private String storeName;
    private String brandName;
    private String tel;
    /**
     * province, city and county are plain Strings; the bean holds no link to a LifeCircleProvince
     * object.
     */
    private String province;
    private String city;
    private String county;
    private String address;
    private String storeArea;
    /**
     * Float keeps about seven significant digits: near 116 degrees the gap between representable
     * values is 2^-17, roughly 0.0000076, so coordinates are rounded to that step.
     */
    private Float storeLat;
    private Float storeLng;
    private Integer categoryid;
    /**
     * Integer, so a stored average price has no fractional part.
     */
    private Integer avgPrice;
    private String storeLogo;
    private String storeImage;
    private String storeBrief;
    private String service;
    private String serviceMore;
    private String recommend;
    private String operate;
    /**
     * Opening times are Strings, unlike the Integer createTime; the class does not parse or
     * compare them.
     */
    private String startTime;
    private String endTime;
    /**
     * isOnline and isShow are Byte flags; isShow has a getter but no setter.
     */
    private Byte isOnline;
    private Byte isShow;
    private Integer createTime;
    @Transient
    private Integer isTakepartin;
    @Transient
    private Integer preferentialId;

    public Integer getStoreId() { return storeId; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getAgentId() { return agentId; }
    public void setAgentId(Integer agentId) { this.agentId = agentId; }
    public String getStoreName() { return storeName; }
    public void setStoreName(String storeName) { this.storeName = storeName; }
    public String getBrandName() { return brandName; }
    public void setBrandName(String brandName) { this.brandName = brandName; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getProvince() { return province; }
    public void setProvince(String province) { this.province = province; }
    public String getCity() { return city; }
    public void setCity(String city) { this.city = city; }
    public String getCounty() { return county; }
    public void setCounty(String county) { this.county = county; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getStoreArea() { return storeArea; }
    public void setStoreArea(String storeArea) { this.storeArea = storeArea; }
    public Float getStoreLat() { return storeLat; }
    public void setStoreLat(Float storeLat) { this.storeLat = storeLat; }
    public Float getStoreLng() { return storeLng; }
    public void setStoreLng(Float storeLng) { this.storeLng = storeLng; }
    public Integer getCategoryid() { return categoryid; }
    public void setCategoryid(Integer categoryid) { this.categoryid = categoryid; }
    public Integer getAvgPrice() { return avgPrice; }
    public void setAvgPrice(Integer avgPrice) { this.avgPrice = avgPrice; }
    public String getStoreLogo() { return storeLogo; }
    public void setStoreLogo(String storeLogo) { this.storeLogo = storeLogo; }
    public String getStoreImage() { return storeImage; }
    public void setStoreImage(String storeImage) { this.storeImage = storeImage; }
    public String getStoreBrief() { return storeBrief; }
    public void setStoreBrief(String storeBrief) { this.storeBrief = storeBrief; }
    public String getService() { return service; }
    public void setService(String service) { this.service = service; }
    public String getServiceMore() { return serviceMore; }
    public void setServiceMore(String serviceMore) { this.serviceMore = serviceMore; }
    public String getRecommend() { return recommend; }
    public void setRecommend(String recommend) { this.recommend = recommend; }
    public String getOperate() { return operate; }
    public void setOperate(String operate) { this.operate = operate; }
    public String getStartTime() { return startTime; }
    public void setStartTime(String startTime) { this.startTime = startTime; }
    public String getEndTime() { return endTime; }
    public void setEndTime(String endTime) { this.endTime = endTime; }
    public Byte getIsOnline() { return isOnline; }
    public void setIsOnline(Byte isOnline) { this.isOnline = isOnline; }
    public Byte getIsShow() { return isShow; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public Integer getIsTakepartin() { return isTakepartin; }
    public Integer getPreferentialId() { return preferentialId; }
}
