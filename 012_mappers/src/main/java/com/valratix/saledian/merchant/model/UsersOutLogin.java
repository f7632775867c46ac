/*
 * Holder for one link between a user uid and an external outId string, keyed by id, with an
 * integer type. uid, outId and type can be set, while id is read-only.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_out_login. */
@Table(name = "tp_lifecircle_out_login")
public class UsersOutLogin {
    @Id
    private Integer id;
    private Integer uid;
    private String outId;
    private Integer type;

    public Integer getId() { return id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getOutId() { return outId; }
    public void setOutId(String outId) { this.outId = outId; }
    public Integer getType() { return type; }
    public void setType(Integer type) { this.type = type; }
}
