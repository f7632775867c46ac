/*
 * Bean for one tp_lifecircle_redpacket_bridge row that links a redpacket id with uid, token,
 * storeId and childrenId columns. The id key has only a getter, and every linking column has both
 * a getter and a setter.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_redpacket_bridge. */
@Table(name = "tp_lifecircle_redpacket_bridge")
public class LifeCircleRedpacketBridge {
    @Id
    private Integer id;
    private Integer uid;
    private String token;
    /**
     * Holds the number only; nothing here loads or checks the row it refers to.
     */
    private Integer redpacketId;
    private Integer storeId;
    private Integer childrenId;

    public Integer getId() { return id; }
    public Integer getUid() { return uid; }
    public void setUid(Integer uid) { this.uid = uid; }
    public String getToken() { return token; }
    public void setToken(String token) { this.token = token; }
    public Integer getRedpacketId() { return redpacketId; }
    public void setRedpacketId(Integer redpacketId) { this.redpacketId = redpacketId; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public Integer getChildrenId() { return childrenId; }
    public void setChildrenId(Integer childrenId) { this.childrenId = childrenId; }
}
