package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Creates and queries payment orders by order number. The total is passed as a Double.
 */
public interface IPayService {

    /**
     * 创建订单
     *
     * @param totalMoney  总金额
     * @param uid         用户ID
     * @param token       会员id
     * @param orderSn     订单号
     * @param type        操作类型
     */
    HashMap<String, Object> createOrder(Double totalMoney, String uid, String token, String orderSn, String type);

    /**
     * 查询订单
     *
     * @param orderSn 订单号
     * @return
     */
    HashMap<String, Object> queryOrder(String orderSn);
}
