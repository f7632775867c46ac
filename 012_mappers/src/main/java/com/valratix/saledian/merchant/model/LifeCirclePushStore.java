/*
 * Bean for one tp_lifecircle_push_store row with a settable, non-generated id key, a token and a
 * stores column.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_push_store. */
@Table(name = "tp_lifecircle_push_store")
public class LifeCirclePushStore {
    @Id
    private Integer id;
    private String token;
    /**
     * A single String; the bean applies no format or splitting to it.
     */
    private String stores;

    public Integer getId() { return id; }
    public void setId(Integer id) { this.id = id; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public String getStores() { return stores; }
    public void setStores(String stores) { this.stores = stores; }
}
