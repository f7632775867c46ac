package com.valratix.saledian.member.service;

import com.valratix.saledian.member.model.LifecircleConsume;
import com.valratix.saledian.member.model.LifecircleDynamic;
import com.valratix.saledian.member.model.LifecircleMemberCard;

import java.util.HashMap;

/**
 * Member card operations: card payment, balance, transaction dynamics and recharge activities.
 * Each is looked up by member token, except getCompanyByUid and getRechargeContent.
 */
public interface IMemberCardService {
    /**
     * 会员卡支付更新方法
     */
    HashMap<String,Object> memberCardPay(String token,String payPrice,Integer store,String openId,String orderSn);

    /**
     * 获取会员动态各个页面详情
     *
     * @param token
     * @return
     */
    LifecircleDynamic getDetailsPage(String token);
    /**
     * 返回会员卡总金额
     *
     * @param token
     * @return
     */
    LifecircleMemberCard getTotalAmount(String token);

    /**
     * 获取充值活动
     *
     * @param token
     * @return
     */
    LifecircleConsume getRechargeact(String token);
    /**
     * 更具用户id 返回企业名称
     * @param uid
     * @return
     */
    String getCompanyByUid(Integer uid);

     /**
     * 充值活动
     *
     * @param id            消费表的Id
     * @param authorization 授权信息
     * @return
     */
    HashMap<String, Object> getRechargeContent(Integer id, String authorization);

}
