/*
 * Maps a tp_lifecircle_comment row with id as the JPA key: a store, a user, text, images, a level
 * and a creation time. storeId is the only field with a setter, so only it can be changed by Java
 * callers.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_comment. */
@Table(name = "tp_lifecircle_comment")
public class LifeCircleComment {
    @Id
    private Integer id;
    private Integer storeId;
    private Integer userId;
    private String content;
    private String images;
    private Integer level;
    private Integer createTime;

    public Integer getId() { return id; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public Integer getUserId() { return userId; }
    public String getContent() { return content; }
    public String getImages() { return images; }
    public Integer getLevel() { return level; }
    public Integer getCreateTime() { return createTime; }
}
