/*
 * Bean for one tp_lifecircle_noticerel row, annotated with its table and id key, that joins a
 * notice id with a store id and a users id and adds per-link status, display and ordering columns.
 * The key has a getter only; every other column is settable.
 */
package com.valratix.saledian.merchant.model;

import javax.persistence.Id;
import javax.persistence.Table;

/** Row of tp_lifecircle_noticerel. */
@Table(name = "tp_lifecircle_noticerel")
public class LifeCircleNoticerel {
    @Id
    private Integer id;
    /**
     * noticeId matches the Integer key type of LifeCircleNotice; this class holds only the number,
     * not a reference to the notice object.
     */
    private Integer noticeId;
    private Integer storeId;
    private Integer usersId;
    private Byte activityType;
    private Byte status;
    private Byte isShow;
    private Byte isRecommend;
    /**
     * Integer ordering value; the bean imposes no uniqueness or range on it.
     */
    private Integer sort;
    private Integer createTime;

    public Integer getId() { return id; }
    public Integer getNoticeId() { return noticeId; }
    public void setNoticeId(Integer noticeId) { this.noticeId = noticeId; }
    public Integer getStoreId() { return storeId; }
    public void setStoreId(Integer storeId) { this.storeId = storeId; }
    public Integer getUsersId() { return usersId; }
    public void setUsersId(Integer usersId) { this.usersId = usersId; }
    public Byte getActivityType() { return activityType; }
    public void setActivityType(Byte activityType) { this.activityType = activityType; }
    public Byte getStatus() { return status; }
    public void setStatus(Byte status) { this.status = status; }
    public Byte getIsShow() { return isShow; }
    public void setIsShow(Byte isShow) { this.isShow = isShow; }
    public Byte getIsRecommend() { return isRecommend; }
    public void setIsRecommend(Byte isRecommend) { this.isRecommend = isRecommend; }
    public Integer getSort() { return sort; }
    public void setSort(Integer sort) { this.sort = sort; }
    public Integer getCreateTime() { return createTime; }
    public void setCreateTime(Integer createTime) { this.createTime = createTime; }
}
