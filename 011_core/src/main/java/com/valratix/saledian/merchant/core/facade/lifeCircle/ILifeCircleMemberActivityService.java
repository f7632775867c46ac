/*
 * Declares member-activity handling. It has a main entry taking an activity id and JSON text,
 * present methods for recommendation, activation, recharge and consumption, notice linking and
 * closing of old activities. It also has list, detail and close calls scoped by token.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;
import java.util.List;

/**
 * @description：ILifeCircleMemberActivityService
 */
public interface ILifeCircleMemberActivityService {

    /**
     * activityJSONObject arrives as a String, and option carries extra values as a String-keyed
     * HashMap.
     */
    HashMap<String, Object> activityMain(String activityId, int useFlag, String activityJSONObject, Integer mark, HashMap<String, Object> option);

    HashMap<String, Object> recommendPresent(String token, String giftNo, String detail, String amount, String orderNo, Integer serviceType);

    HashMap<String, Object> activationPresent(String token, String giftNo, String detail, String amount, Integer serviceType);

    HashMap<String, Object> rechargePresent(String token, String giftNo, String detail, String amount, String couponId, String bankToken, Integer storeId, String orderNo, Integer serviceType, int number);

    /**
     * This method takes the most arguments here: an int consume flag and a long build timestamp
     * alongside the order number, amount, coupon id, store and count.
     */
    HashMap<String, Object> consumePresent(String token, int isConsume, String giftNo, String detail, String orderNo, String amount, String couponId, String bankToken, Integer storeId, int serviceType, int number, long buildTimestamp);

    boolean insertNoticerel(Integer uid, Integer activityId, List<Integer> ids, int status);

    /**
     * Takes a list of ids with a primitive int service type, while recommendPresent and
     * activationPresent take it as an Integer.
     */
    boolean closeOldActivity(List<Integer> ids, int serviceType);

    List<HashMap<String, Object>> activityList(String token, Integer status, Integer activityType);

    HashMap<String, Object> activityDetails(String token, Integer storeId);

    HashMap<String, Object> closeActivity(String token, Integer activityId);
}
