/*
 * Holder for one order against a club service, keyed by id and linked through serviceId, userId
 * and storeId. Only id, status and verificateTime can be changed through its methods; the rest are
 * read-only.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_club_service_order. */
@Table(name = "tp_lifecircle_club_service_order")
public class LifecircleClubServiceOrder {
    @Id
    private Integer id;
    private Integer serviceId;
    private Integer userId;
    private Integer storeId;
    private String orderSn;
    private Integer buyNum;
    /**
     * Returned exactly as stored; it is not derived from buyNum anywhere in this class.
     */
    private BigDecimal totalAmount;
    private Integer status;
    private Integer createTime;
    private Integer verificateTime;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public Integer getServiceId() { return serviceId; }
    public Integer getUserId() { return userId; }
    public Integer getStoreId() { return storeId; }
    public String getOrderSn() { return orderSn; }
    public Integer getBuyNum() { return buyNum; }
    public BigDecimal getTotalAmount() { return totalAmount; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public Integer getCreateTime() { return createTime; }
    public Integer getVerificateTime() { return verificateTime; }
    /**
     * The status and verificateTime setters are independent, so setting one does not change the
     * other.
     */
    public void setVerificateTime(Integer verificateTime) { this.verificateTime = verificateTime; }
}
