/*
 * Holder for one tag record keyed by id; storeId is the only field that can be set through its
 * methods, and name and count are read-only.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_tag. */
@Table(name = "tp_lifecircle_tag")
public class LifeCircleTag {
    @Id
    private Integer id;
    private Integer storeId;
    private String name;
    private Integer count;

    public Integer getId() { return id; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public String getName() { return name; }
    public Integer getCount() { return count; }
}
