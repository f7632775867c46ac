/*
 * Mutable holder for one card template keyed by id. It holds an owner uid and integer token,
 * display fields (title, color, logoUrl, description, servicePhone), a quantity, three BigDecimal
 * amounts, an integral count, a Boolean status, and integer create and update times. Every field
 * except id has a setter, and no setter checks its value.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_mcard_tpl. */
@Table(name = "tp_lifecircle_mcard_tpl")
public class MCardTpl {
    @Id
    private Integer id;
    private Integer uid;
    /**
     * Integer here, whereas other models keep token as a String, so string tokens cannot be stored
     * in this field.
     */
    private Integer token;
    private String title;
    private String color;
    private String logoUrl;
    private String description;
    private String servicePhone;
    /**
     * No bound is checked, so zero or negative values can be set.
     */
    private Integer quantity;
    private BigDecimal money;
    /**
     * money, rechargeM and consumeM are independent; nothing here derives one from the others.
     */
    private BigDecimal rechargeM;
    private BigDecimal consumeM;
    private Integer integral;
    /**
     * A boxed Boolean has three states: true, false, and null when unset. Unboxing a null value
     * throws NullPointerException.
     */
    private Boolean status;
    private Integer createTime;
    private Integer updateTime;

    public Integer getId() { return id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public Integer getToken() { return token; }
    public void setToken(Integer token) { this.token = token; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getColor() { return color; }
    public void setColor(String color) { this.color = color; }
    public String getLogoUrl() { return logoUrl; }
    public void setLogoUrl(String logoUrl) { this.logoUrl = logoUrl; }
    public String getDescription() { return description; }
    public void setDescription(String description) { this.description = description; }
    public String getServicePhone() { return servicePhone; }
    public void setServicePhone(String servicePhone) { this.servicePhone = servicePhone; }
    public Integer getQuantity() { return quantity; }
    public void setQuantity(Integer quantity) { this.quantity = quantity; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
    public BigDecimal getRechargeM() { return rechargeM; }
    public void setRechargeM(BigDecimal rechargeM) { this.rechargeM = rechargeM; }
    public BigDecimal getConsumeM() { return consumeM; }
    public void setConsumeM(BigDecimal consumeM) { this.consumeM = consumeM; }
    public Integer getIntegral() { return integral; }
    public void setIntegral(Integer integral) { this.integral = integral; }
    public Boolean getStatus() { return status; }
    public void setStatus(Boolean status) { this.status = status; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
    public Integer getUpdateTime() { return updateTime; }
    /**
     * Setting other fields does not touch updateTime; it changes only when this setter is called.
     */
    public void setUpdateTime(Integer updateTime) { this.updateTime = updateTime; }
}
