/*
 * Maps one row of tp_alipay_merchant_info through the javax.persistence annotations: it holds a
 * merchant's names, category, contact details, memo, service phone, sub-merchant id, external id,
 * creation time, token and uid. It is a plain holder, and every field is read and written through
 * the accessors except the id. The id is marked as the primary key and has only a getter, so code
 * using this class can read it but not set it. All the fields are objects, so a column that was
 * never filled in reads as null.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_alipay_merchant_info. */
@Table(name = "tp_alipay_merchant_info")
public class AlipayMerchantInfo {
    /**
     * Marks the primary key of the table.
     */
    @Id
    private Integer id;
    private String aliasName;
    private String categoryId;
    private String contactEmail;
    private String contactMobile;
    private String contactName;
    private String contactPhone;
    /**
     * The creation time is kept as an Integer, and nothing here converts it to a date.
     */
    private Integer createTime;
    private String externalId;
    private String memo;
    private String name;
    private String servicePhone;
    private String subMerchantId;
    private String token;
    private Integer uid;

    /**
     * The id has a getter but no setter, so code outside can read it but cannot change it.
     */
    public Integer getId() { return id; }
    public String getAliasName() { return aliasName; }
    public void setAliasName(String aliasName) { this.aliasName = aliasName; }
    public String getCategoryId() { return categoryId; }
    public void setCategoryId(String categoryId) { this.categoryId = categoryId; }
    public String getContactEmail() { return contactEmail; }
    public void setContactEmail(String contactEmail) { this.contactEmail = contactEmail; }
    public String getContactMobile() { return contactMobile; }
    public void setContactMobile(String contactMobile) { this.contactMobile = contactMobile; }
    public String getContactName() { return contactName; }
    public void setContactName(String contactName) { this.contactName = contactName; }
    public String getContactPhone() { return contactPhone; }
    public void setContactPhone(String contactPhone) { this.contactPhone = contactPhone; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public String getExternalId() { return externalId; }
    public void setExternalId(String externalId) { this.externalId = externalId; }
    public String getMemo() { return memo; }
    public void setMemo(String memo) { this.memo = memo; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getServicePhone() { return servicePhone; }
    public void setServicePhone(String servicePhone) { this.servicePhone = servicePhone; }
    /**
     * The sub-merchant id is kept as a String.
     */
    public String getSubMerchantId() { return subMerchantId; }
    public void setSubMerchantId(String subMerchantId) { this.subMerchantId = subMerchantId; }
    /**
     * The token and uid fields tie the row to an account and a user.
     */
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
}
