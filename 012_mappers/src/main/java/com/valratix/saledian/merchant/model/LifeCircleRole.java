/*
 * Exposes one tp_lifecircle_role row through getters only: the id key, a token and two Integer
 * flag columns.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_role. */
@Table(name = "tp_lifecircle_role")
public class LifeCircleRole {
    @Id
    private Integer id;
    private String token;
    /**
     * isCollectMoney and isRefund are Integer flags; nothing here restricts them to 0 and 1.
     */
    private Integer isCollectMoney;
    private Integer isRefund;

    public Integer getId() { return id; }
    public String getToken() { return token; }
    public Integer getIsCollectMoney() { return isCollectMoney; }
    public Integer getIsRefund() { return isRefund; }
}
