/*
 * Exposes two columns of tp_lifecircle_mustread, the id key and updateTime, through getters only;
 * neither has a setter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_mustread. */
@Table(name = "tp_lifecircle_mustread")
public class LifeCircleMustread {
    @Id
    private Integer id;
    private Integer updateTime;

    public Integer getId() { return id; }
    public Integer getUpdateTime() { return updateTime; }
}
