/*
 * Declares store operations for the life circle, mostly keyed by access token or store id. They
 * cover switching a store online and offline, push-store and paged store listings, and inserting a
 * LifeCircleStore. They also cover binding and multi-store checks, name and discount lookups, and
 * uid-based income and member-recommendation queries.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleDiscount;
import com.valratix.saledian.merchant.model.LifeCircleStore;

import java.util.HashMap;
import java.util.List;

public interface ILifeCircleStoreService {

    int updateStoreOnLine(String accessToken,Integer storeId);

    List<Integer> getPushStoresByToken(String accessToken);

    List<HashMap<String, Object>> getPushStoreList(String accessToken);

    /**
     * Returns store ids as strings, while getPushStoresByToken returns them as integers.
     */
    List<String> getStoreIdListByToken(String accessToken);

    List<HashMap<String,Object>> getStoreListByAccessToken(String accessToken,Integer page,Integer pageSize);

    HashMap<String,Object> getStoreInfoByStoreId(Integer storeId);

    /**
     * 从外层接到token
     * @param accessToken
     * @param lifeCircleStore
     * @return
     */
    int insertLifeCircleStore(String accessToken, LifeCircleStore lifeCircleStore);

    boolean isHasMoreOneStore(String accessToken);

    /**
     * 是否有绑定门店
     * @param accessToken
     * @return
     */
    boolean isBindStore(String accessToken);

    /**
     * 获取绑定的门店数量
     * @param accessToken
     * @return
     */
    Integer getBindStoreCount(String accessToken);

    String getStoreNameById(String storeId);

    /**
     * Builds one string from a list of Integer store ids, unlike getStoreNameById, which takes a
     * single String id.
     */
    String getStoreNameStrByIdList(List<Integer> storeIdList);

    Integer getDiscoutIdByStoreId(Integer storeId);

    LifeCircleDiscount getDiscountByStoreId(Integer storeId);

    HashMap<String,Object> getFirstYesterdayIncomeStore(Integer uid);

    /**
     * @param uid
     * @param longitude
     * @param latitude
     * @param city
     * @return
     */
    HashMap<String,Object> getMemberRecommendStore(Integer uid, Float longitude, Float latitude, String city);

    /**
     * Returns a result map, while updateStoreOnLine, the other call taking a token and a store id,
     * returns an int.
     */
    HashMap<String, Object> undercarriage(String accessToken,Integer storeId);

    /**
     * 隐藏大众点评门店
     * @return
     */
    int updateShow(Integer id, Integer i);

}
