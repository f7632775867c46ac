/*
 * Declares red-packet template operations, mostly keyed by access token. They cover paged listing,
 * closing by id, statistics over an already fetched list, store lookups per red packet, creation
 * with a shop array, paged order queries and an order detail lookup that also takes a token.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleRedpacketTpl;

import java.util.HashMap;
import java.util.List;

public interface ILifeCircleRedPacketService {

    List<LifeCircleRedpacketTpl> getRedPacketListByAccessToken(String accessToken, Integer pageNo, Integer pageSize);

    List<LifeCircleRedpacketTpl> getALLRedPacketListByAccessToken(String accessToken, Integer pageNo, Integer pageSize);

    int closeRedPacket(Integer id);

    /**
     * Takes the template list from the caller instead of fetching one itself.
     */
    HashMap<String,Object> getStatisticalData(String accessToken, List<LifeCircleRedpacketTpl> list);

    List<String> getShopsByRedPacketId(Integer redPacketId);

    List<Integer> getShopsIdByRedPacketId(Integer redPacketId);

    Integer addRedPacket(LifeCircleRedpacketTpl lifeCircleRedpacketTpl, String[] shops);

    List<HashMap<String,Object>> getStoresByToken(String accessToken, Integer storeId);

    Integer getDiscount(Integer storeId);

    String getStoreNameByStoreId(Integer storeId);

    List<HashMap<String,Object>> getHasRedpacketStore(String accessToken);

    List<HashMap<String,Object>> getRedpacketOrder(Integer redpacketId, Integer pageNo,Integer pageSize);

    HashMap<String,Object> getRedpacketOrderInfo(Integer orderId, String token);
}
