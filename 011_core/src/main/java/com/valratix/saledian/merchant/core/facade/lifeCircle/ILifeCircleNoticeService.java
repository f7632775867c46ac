/*
 * Declares notices and activities for a merchant's stores: lists by uid, store and status, adding
 * a notice or activity with images, and changing activity status.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleNotice;

import java.util.HashMap;
import java.util.List;

/**
 * @description：ILifeCircleNoticeService
 */
public interface ILifeCircleNoticeService {
    List<HashMap<String, Object>> getListByToken(Integer uid, Integer storeId, Integer status);

    /**
     * Images arrive as one String, noticeImageArray, not as a list; addActivity takes the same
     * values plus an Integer type.
     */
    boolean addNotice(LifeCircleNotice lifeCircleNotice, String noticeImageArray, Integer storeId);

    boolean addActivity(LifeCircleNotice lifeCircleNotice, String noticeImageArray, Integer storeId, Integer type);

    List<HashMap<String, Object>> getActivityListByToken(Integer uid, Integer storeId, Integer status);

    boolean changeActivityStatus(Integer uid, String token);

}
