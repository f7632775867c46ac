package com.valratix.saledian.member.service;

import com.valratix.saledian.member.model.LifecircleConsume;

import java.util.HashMap;

/**
 * Payment record lookups: the recharge order for a consume row, and payment verification by order
 * number.
 */
public interface IPayInfoService {

    /**
     * 充值表
     *
     * @param consume 消费表
     * @param token   会员id
     */
    HashMap<String, Object> rechargeOrderInfo(LifecircleConsume consume, String token);

    /**
     * 支付验证表
     *
     * @param orderNo 订单号
     * @param userId 登录会员；订单不是他的时按请求失败返回
     *
     * @return
     */
    HashMap<String, Object> orderInfo(String orderNo, Integer userId);
}
