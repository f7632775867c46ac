package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Service orders for a member, filtered by status and paged, plus refunds by order number and
 * token.
 */
public interface IServiceOrderService {

    /**
     * 订单信息
     *
     * @param token    会员id
     * @param status   订单状态
     * @param pageNum  当前页数
     * @param pageSize 页面大小
     * @return
     */
    HashMap<String, Object> getServiceInfo(String token, Integer status, Integer pageNum, Integer pageSize);

    /**
     * 会员服务订单退款
     *
     * @param orderSn 订单号
     * @param token   令牌
     * @return
     */
    HashMap<String, Object> refound(String orderSn, String token);
}
