/*
 * Holder for one service-fee record keyed by id. The user reference, BigDecimal cautionMoney and
 * integer invalidTime are read-only, while status, isShow, pic and submitTime can be set.
 */
package com.valratix.saledian.merchant.model;

import java.math.BigDecimal;
import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_service_fee. */
@Table(name = "tp_lifecircle_service_fee")
public class LifecircleServiceFee {
    @Id
    private Integer id;
    private Integer userId;
    private BigDecimal cautionMoney;
    private Integer invalidTime;
    private Integer status;
    /**
     * Integer flag rather than Boolean, so any int value can be stored, not just two states.
     */
    private Integer isShow;
    private String pic;
    /**
     * Settable independently of status; neither setter updates the other.
     */
    private Integer submitTime;

    public Integer getId() { return id; }
    public Integer getUserId() { return userId; }
    public BigDecimal getCautionMoney() { return cautionMoney; }
    public Integer getInvalidTime() { return invalidTime; }
    public Integer getStatus() { return status; }
    public void setStatus(Integer status) { this.status = status; }
    public Integer getIsShow() { return isShow; }
    public void setIsShow(Integer isShow) { this.isShow = isShow; }
    public String getPic() { return pic; }
    public void setPic(String pic) { this.pic = pic; }
    public Integer getSubmitTime() { return submitTime; }
    public void setSubmitTime(Integer submitTime) { this.submitTime = submitTime; }
}
