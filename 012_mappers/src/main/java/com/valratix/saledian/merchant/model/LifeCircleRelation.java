/*
 * Plain holder, without persistence annotations, for one link between a discount, a preferential
 * record, a user and a store, with a participation flag and a join time. preferentialId is the
 * only field with a getter but no setter.
 */
package com.valratix.saledian.merchant.model;

/** Row of tp_lifecircle_relation. */
public class LifeCircleRelation {
    private Integer discountId;
    private Integer preferentialId;
    private Integer usersId;
    private Integer storeId;
    private Integer isTakepartin;
    private Integer joinTime;

    public Integer getDiscountId() { return discountId; }
    public void setDiscountId(Integer discountId) { this.discountId = discountId; }
    public Integer getPreferentialId() { return preferentialId; }
    public Integer getUsersId() { return usersId; }
    public void setUsersId(Integer usersId) { this.usersId = usersId; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public Integer getIsTakepartin() { return isTakepartin; }
    public void setIsTakepartin(Integer isTakepartin) { this.isTakepartin = isTakepartin; }
    public Integer getJoinTime() { return joinTime; }
    public void setJoinTime(Integer joinTime) { this.joinTime = joinTime; }
}
