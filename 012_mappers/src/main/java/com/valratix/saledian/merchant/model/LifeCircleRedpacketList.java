/*
 * Maps only the id key of tp_lifecircle_redpacket_list, read through a getter with no setter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_redpacket_list. */
@Table(name = "tp_lifecircle_redpacket_list")
public class LifeCircleRedpacketList {
    @Id
    private Integer id;

    public Integer getId() { return id; }
}
