/*
 * Holder exposing only an id key, marked with @Id and readable through a single getter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_recharge_actrel. */
@Table(name = "tp_lifecircle_recharge_actrel")
public class LifecircleRechargeActrel {
    @Id
    private Integer id;

    public Integer getId() { return id; }
}
