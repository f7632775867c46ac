/*
 * Bean for one tp_lifecircle_locklog row, annotated with its table name and id key; id has a
 * getter only, while uid, name, type and time can all be set.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_locklog. */
@Table(name = "tp_lifecircle_locklog")
public class LifeCircleLocking {
    @Id
    private Integer id;
    private Integer uid;
    private String name;
    /**
     * Byte code, range -128 to 127.
     */
    private Byte type;
    private Integer time;

    public Integer getId() { return id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public Byte getType() { return type; }
    public void setType(Byte type) { this.type = type; }
    public Integer getTime() { return time; }
    public void setTime(Integer time) { this.time = time; }
}
