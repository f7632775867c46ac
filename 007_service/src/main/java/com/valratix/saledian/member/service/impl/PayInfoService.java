/*
 * Builds order detail responses for a member. rechargeOrderInfo maps an already loaded recharge
 * order plus the card balance. orderInfo loads the dynamic record and the consume order for an
 * order number, checks that the order belongs to the caller, and adds the company name and card
 * balance. Both methods return a result code and message in the same map as the data.
 */
package com.valratix.saledian.member.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.model.LifecircleConsume;
import com.valratix.saledian.member.model.LifecircleDynamic;
import com.valratix.saledian.member.model.LifecircleMemberCard;
import com.valratix.saledian.member.service.IMemberCardService;
import com.valratix.saledian.member.service.IPayInfoService;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class PayInfoService implements IPayInfoService {
    private static final Logger logger = LoggerFactory.getLogger(MemberCardService.class);

    @Resource
    private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;
    @Resource
    private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
    @Resource
    private IMemberCardService memberCardService;

    /**
     * Order fields are read straight from the argument, so a null order or null amounts throw
     * inside the try and produce result -200. Keys put before the failure stay in the map.
     */
    @Override
    public HashMap<String, Object> rechargeOrderInfo(LifecircleConsume lifecircleConsume, String cardNo) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", 200);
        map.put("msg", "请求成功");
        try {
            map.put("order_sn", lifecircleConsume.getOrderSn());//订单号
            map.put("create_time", lifecircleConsume.getCreateTime());//创建日期时间
            map.put("mode", "1");//充值
            map.put("rechargeact_amount", lifecircleConsume.getRechargeactAmount());
            // The bonus is the order sum price minus the order price; for example, 120 minus 100
            // gives 20, while total_amount reports the 100.
            map.put("additional_amount", lifecircleConsume.getOrderSumprice().subtract(lifecircleConsume.getOrderPrice()));//订单总额减订单金额
            map.put("total_amount", lifecircleConsume.getOrderPrice());//充值额就是订单的金额
            map.put("merchant_name", memberCardService.getCompanyByUid(lifecircleConsume.getUid()));//公司名称
            // The card balance is looked up by the cardNo argument, not by anything stored on the
            // order.
            map.put("card_total_amount", lifecircleMemberCardMapperExt.selectMoneyByCardno(cardNo));//会员卡剩余总额
            logger.info("订单详情:{}", JSON.toJSONString(map));
        } catch (Exception e) {
            map.put("result", -200);
            map.put("msg", "请求失败");
            logger.info("订单详情异常={}", e);
        }
        return map;
    }

    /**
     * Starts from the failure result and returns it unchanged at each missing record or failed
     * check, so the success fields appear only when every lookup succeeds.
     */
    @Override
    public HashMap<String, Object> orderInfo(String orderSn, Integer userId) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("result", -200);
        map.put("msg", "请求失败");
        LifecircleDynamic lifecircleDynamic = memberCardService.getDetailsPage(orderSn);//动态记录表
        LifecircleConsume lifecircleConsume = memberCardService.getRechargeact(orderSn);//订单表
        // The consume order's user id must equal the caller's, and userId must not be null because
        // equals is called on it.
        if (lifecircleDynamic == null || lifecircleConsume == null || !userId.equals(lifecircleConsume.getUserId())) {
            return map;
        }
        String companyName = "";
        logger.info("****uid={}", lifecircleConsume.getUid());
        //从token查会员卡表取uid，再由uid得到公司名称
        List<Integer> uid = lifecircleMemberCardMapperExt.selectUidByToken(lifecircleConsume.getToken());
        // The company is resolved from the first uid found by the order's token, not from the
        // order's own uid logged above; finding no uid means failure.
        if (uid == null || uid.isEmpty()) {
            return map;
        }
        companyName = memberCardService.getCompanyByUid(uid.get(0));
        logger.info("****companyName={}", companyName);

        // The balance comes from the card named on the dynamic record.
        LifecircleMemberCard lifecircleMemberCard = memberCardService.getTotalAmount(lifecircleDynamic.getCardNo());//卡表
        if (lifecircleMemberCard == null) {
            return map;
        }
        map.put("result", 200);
        map.put("msg", "请求成功");
        map.put("total_amount", lifecircleDynamic.getTotalAmount());//充值额和消费额
        map.put("additional_amount", lifecircleDynamic.getAdditionalAmount());
        map.put("create_time", lifecircleDynamic.getCreateTime());//创建日期时间
        map.put("card_total_amount", lifecircleMemberCard.getTotalAmount());//会员卡剩余总额
        map.put("mode", lifecircleDynamic.getMode());
        map.put("order_sn", orderSn);//订单号
        // A missing recharge bonus is reported as 0 instead of null.
        map.put("rechargeact_amount", lifecircleConsume.getRechargeactAmount() == null ? 0 : lifecircleConsume.getRechargeactAmount());
        map.put("merchant_name", companyName);
        logger.info("****map={}", map);

        return map;

    }

}
