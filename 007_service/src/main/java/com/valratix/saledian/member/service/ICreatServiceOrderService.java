package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Buys a member service, paid from the member card balance.
 */
public interface ICreatServiceOrderService {

    /**
     * 创建订单
     *
     * @param serviceId   服务ID
     * @param accessToken 令牌
     * @param buyNumber   购买数量
     * @return
     */
    HashMap<String, Object> CreatOrder(int serviceId, String accessToken, int buyNumber);


}
