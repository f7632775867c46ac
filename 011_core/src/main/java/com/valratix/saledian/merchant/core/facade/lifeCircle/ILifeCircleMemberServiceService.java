package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifecircleClubService;
import com.valratix.saledian.merchant.model.LifecircleClubServiceOrder;

import java.util.HashMap;
import java.util.List;

/**
 * @description：ILifeCircleMemberServiceService
 */
public interface ILifeCircleMemberServiceService {

    HashMap<String, Object> getCurrentService(Integer uid);

    Integer closeService(Integer serviceId, Integer type);

    List<HashMap<String, Object>> getOrderList(Integer storeId, Integer status, Integer pageNo, Integer pageSize);

    Integer reOpenService(Integer orderNo, Integer autoIn, Integer autoOut);

    List<HashMap<String, Object>> historyService(Integer uid, Integer status,Integer pageNo);

    /**
     * Overloads getOrderList above: one Integer returns typed orders, and four arguments return
     * maps.
     */
    List<LifecircleClubServiceOrder> getOrderList(Integer id);

    List<HashMap<String, Object>> writeOffOrder(Integer uid, String memberNo, Integer status);

    /**
     * Overloads writeOffOrder: a String order number returns a String, and the uid variant returns
     * maps. orderNo is an Integer in reOpenService. Orders of another merchant's services are not
     * written off.
     */
    String writeOffOrder(String orderNo, Integer token);

    int addService(LifecircleClubService lifecircleClubService);

    int checkOnlyId(String id);

    LifecircleClubService getClubServiceById(Integer id);

    int checkStoreId(String onlyLatestId, Integer uid);

    List<HashMap<String, Object>> getStoresByToken(Integer uid);

    void sendMessage(String onlyId);

    Integer getIdByTime();

}
