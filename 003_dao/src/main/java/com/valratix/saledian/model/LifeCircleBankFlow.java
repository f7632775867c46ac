/*
 * Holds one row of tp_lifecircle_bank_flow: the text sent to the bank and its reply, with the call
 * type, a success flag and an order number. The gateway tests find rows by type (1 for
 * registration, 5 for binding by test amount), by is_success = 1, and by the member code inside
 * request_msg.
 */
package com.valratix.saledian.model;

import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.Table;

/**
 * 生活圈银行流水：每次调用银行的请求与应答
 */
@Table(name = "tp_lifecircle_bank_flow")
public class LifeCircleBankFlow {
    /**
     * IDENTITY means the database assigns the key on insert, so new rows leave it null.
     */
    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Integer id;
    private String orderSn;
    private Integer type;
    private Integer isSuccess;
    private Integer createTime;
    /**
     * The stored request text includes the member code, which the tests match with a LIKE search.
     */
    private String requestMsg;
    private String responseMsg;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getOrderSn() {
        return orderSn;
    }

    public void setOrderSn(String orderSn) {
        this.orderSn = orderSn;
    }

    public Integer getType() {
        return type;
    }

    public void setType(Integer type) {
        this.type = type;
    }

    public Integer getIsSuccess() {
        return isSuccess;
    }

    public void setIsSuccess(Integer isSuccess) {
        this.isSuccess = isSuccess;
    }

    public Integer getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Integer createTime) {
        this.createTime = createTime;
    }

    public String getRequestMsg() {
        return requestMsg;
    }

    public void setRequestMsg(String requestMsg) {
        this.requestMsg = requestMsg;
    }

    public String getResponseMsg() {
        return responseMsg;
    }

    public void setResponseMsg(String responseMsg) {
        this.responseMsg = responseMsg;
    }
}
