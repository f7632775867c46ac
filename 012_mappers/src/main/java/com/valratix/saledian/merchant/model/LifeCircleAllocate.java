/*
 * Maps a tp_lifecircle_allocate row through JPA as a read-only value: an id key and an order
 * serial, each exposed only by a getter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_allocate. */
@Table(name = "tp_lifecircle_allocate")
public class LifeCircleAllocate {
    @Id
    private Integer id;
    private String orderSn;

    public Integer getId() { return id; }
    public String getOrderSn() { return orderSn; }
}
