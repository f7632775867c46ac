/*
 * Mutable holder for one club service item keyed by id. It holds store and token owners, a title
 * and image, a current and a previous price, a status, stock and use counters, and an integer
 * creation time. All fields have getters and setters, and no checks run on them.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_club_service. */
@Table(name = "tp_lifecircle_club_service")
public class LifecircleClubService {
    @Id
    private Integer id;
    private String token;
    private Integer storeId;
    private String title;
    private String image;
    /**
     * money and oldMoney are independent BigDecimal values; nothing here keeps one below or above
     * the other.
     */
    private BigDecimal money;
    private BigDecimal oldMoney;
    private Integer status;
    /**
     * stockNum and useNum are separate counters; the class does not decrement one when the other
     * grows, so keeping them consistent is left to callers.
     */
    private Integer stockNum;
    private Integer useNum;
    private Integer createTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getImage() { return image; }
    public void setImage(String image) { this.image = image; }
    public BigDecimal getMoney() { return money; }
    public void setMoney(BigDecimal money) { this.money = money; }
    public BigDecimal getOldMoney() { return oldMoney; }
    public void setOldMoney(BigDecimal oldMoney) { this.oldMoney = oldMoney; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public Integer getStockNum() { return stockNum; }
    public void setStockNum(Integer stockNum) { this.stockNum = stockNum; }
    public Integer getUseNum() { return useNum; }
    public void setUseNum(Integer useNum) { this.useNum = useNum; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
}
