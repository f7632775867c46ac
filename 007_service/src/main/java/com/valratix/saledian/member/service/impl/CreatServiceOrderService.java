/*
 * Buys a number of units of a club service with a member card balance, inside one Spring
 * transaction. CreatOrder first checks the quantity, service, stock, card, balance and purchase
 * limit, and on any failure returns a failure map without writing. It then inserts an order row, a
 * consume row and a dynamic row that share one generated order number. Next it writes the new card
 * balance, raises the used count and sets the consume and dynamic rows to status 1. A failed write
 * after the first insert marks the transaction rollback-only and returns the failure map; an
 * exception is logged and rethrown.
 */
package com.valratix.saledian.member.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.member.dao.LifecircleClubServiceMapperExt;
import com.valratix.saledian.member.dao.LifecircleClubServiceOrderMapperExt;
import com.valratix.saledian.member.dao.LifecircleConsumeMapperExt;
import com.valratix.saledian.member.dao.LifecircleDynamicMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.dao.LifecircleUserMapperExt;
import com.valratix.saledian.member.model.LifecircleClubService;
import com.valratix.saledian.member.model.LifecircleClubServiceOrder;
import com.valratix.saledian.member.model.LifecircleConsume;
import com.valratix.saledian.member.model.LifecircleDynamic;
import com.valratix.saledian.member.model.LifecircleMemberCard;
import com.valratix.saledian.member.service.ICreatServiceOrderService;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class CreatServiceOrderService implements ICreatServiceOrderService {
    private static final Logger logger = LoggerFactory.getLogger(CreatServiceOrderService.class);
    /**
     * Used only to turn the access token into the member uid.
     */
    @Resource
    private UserService userService;
    @Resource
    private LifecircleClubServiceMapperExt lifecircleClubServiceMapperExt;
    @Resource
    private LifecircleClubServiceOrderMapperExt lifecircleClubServiceOrderMapperExt;
    @Resource
    private LifecircleConsumeMapperExt lifecircleConsumeMapperExt;
    @Resource
    private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;
    @Resource
    private LifecircleUserMapperExt lifecircleUserMapperExt;
    @Resource
    private LifecircleDynamicMapperExt lifecircleDynamicMapperExt;


    /**
     * Returns result 200 on success. Failures carry -200 by default, -120 for a missing service or
     * -140 for a low balance.
     */
    @Override
    @Transactional
    public HashMap<String, Object> CreatOrder(int serviceId, String accessToken, int buyNumber) {
        logger.info("CreatOrder---->入参:serviceId={},buyNumber={}", serviceId, buyNumber);
        HashMap<String, Object> map = Maps.newHashMap();
        // Every early return reuses these defaults unless a branch overwrites them, so stock, card
        // and write failures all report -200.
        map.put("result", -200);
        map.put("msg", "请求失败");

        // Zero or negative quantities stop here, before any lookup.
        if (buyNumber < 1) {
            map.put("msg", "购买数量有误");
            return map;
        }

        try {
            // If getLoginInfo returns null, the dereference throws, and the catch below logs and
            // rethrows it.
            Integer userId = userService.getLoginInfo(accessToken).getUid();
            //查找这个服务的对象
            LifecircleClubService lifecircleClubService = lifecircleClubServiceMapperExt.selectById(serviceId);
            logger.info("会员服务对象:lifecircleClubService={}", JSON.toJSONString(lifecircleClubService));
            //如果服务对象不存在就返回错误
            if (lifecircleClubService == null) {
                map.put("result", -120);
                map.put("msg", "没有找到对应的活动");
                return map;
            }
            //校验库存
            Integer numNostock = lifecircleClubService.getStockNum() - lifecircleClubService.getUseNum() - buyNumber;
            // Remaining stock is stock minus used minus the new quantity. With stock 10 and used
            // 8, buying 2 leaves 0 and passes, while buying 3 leaves -1 and fails.
            if (numNostock < 0) {
                map.put("msg", "库存不足");
                return map;
            }
            //查找这个会员卡
            LifecircleMemberCard lifecircleMemberCard = lifecircleMemberCardMapperExt.selectByUseridAndToken(userId, lifecircleClubService.getToken());
            // The card must belong to this user and carry the service's token.
            if (lifecircleMemberCard == null) {
                map.put("msg", "没有此商家的会员卡");
                return map;
            }
            // The balance check next multiplies price by quantity exactly, then compares the
            // result as doubles. A cost equal to the balance passes, e.g. 19.90 × 3 = 59.70
            // against a 59.70 balance.
            logger.info("会员服务对象:lifecircleMemberCard={}", JSON.toJSONString(lifecircleMemberCard));
            //判断是否余额不足
            if (insufficient(new BigDecimal(lifecircleClubService.getMoney().toString()).multiply(BigDecimal.valueOf(buyNumber)).doubleValue(), Double.parseDouble(lifecircleMemberCard.getTotalAmount().toString()))) {
                map.put("result", -140);
                map.put("msg", "余额不足");
                return map;
            }
            //限购
            if (lifecircleClubService.getLimitTimes() > 0 && lifecircleClubServiceOrderMapperExt.countByServiceidAndUserid(lifecircleClubService.getId(), userId) >= lifecircleClubService.getLimitTimes()) {
                // Reached when a positive limit is set and the user already has that many orders
                // for this service. Orders are counted, not units, so a limit of 2 with two prior
                // orders of any size blocks a third.
                map.put("result", -200);
                map.put("msg", "您已超出限购");
                return map;
            }
            //解析需要放入表中的对象
            LifecircleClubServiceOrder lifecircleClubServiceOrder = getClubServiceOrderObj(lifecircleClubService, buyNumber, userId, lifecircleMemberCard.getCardNo());

            //插入记录
            if (lifecircleClubServiceOrderMapperExt.insertClubServiceOrder(lifecircleClubServiceOrder) < 1) {
                // No row has been written yet, so no rollback mark is needed.
                logger.info("插入会员订单表失败");
                return map;
            }


            //生成支付信息，同时在consume表中插入记录,之后进行用户会员卡消费

            LifecircleConsume lifecircleConsume = getLifecircleConsumeObj(lifecircleClubServiceOrder, userId);
            if (lifecircleConsumeMapperExt.insertConsume(lifecircleConsume) < 1) {
                logger.info("插入consume表失败");
                // The method returns normally, which would commit the order row already inserted.
                // Marking the transaction rollback-only discards that row while still returning
                // the failure map.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return map;
            }
            //会员卡消费 记录流水并修改会员卡余额
            LifecircleDynamic lifecircleDynamic = getLifecircleDynamicObj(lifecircleClubServiceOrder, userId, lifecircleClubService.getLimitTimes(), serviceId, lifecircleMemberCard.getCardNo());
            // The dynamic row's balance is computed when the row is built, from a fresh read of
            // the card, and it is the value written to the card next.
            if (lifecircleDynamicMapperExt.insertDynamic(lifecircleDynamic) < 1) {
                logger.info("插入dynamic表失败");
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return map;
            }
            // The card balance is overwritten with the value computed for the dynamic row, not
            // decremented by the update; a balance changed since the check above updates no row.
            if (lifecircleMemberCardMapperExt.updateMoney(lifecircleDynamic.getCardNo(), lifecircleDynamic.getBalance(), lifecircleMemberCard.getTotalAmount()) < 1) {
                logger.info("修改会员卡余额失败");
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return map;
            }
            //修改库存量
            if (lifecircleClubServiceMapperExt.updateUseNumById(serviceId, lifecircleClubService.getUseNum() + buyNumber) < 1) {
                // The used count written is the value read at the start plus the quantity, e.g. 8
                // + 2 = 10.
                logger.info("修改库存量失败");
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return map;
            }
            //将本次的信息全部设置为支付完成
            if (!CreatOrderSuccess(lifecircleDynamic.getOrderSn())) {
                // Both status updates use the order number that the three inserted rows share.
                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                return map;
            }

        } catch (Exception e) {
            // Rethrowing lets Spring roll the transaction back, which by default it does for
            // unchecked exceptions such as those this block can throw.
            logger.info("服务下单异常={}", e);
            throw e;
        }
        // Reached only after every write and status update has succeeded.
        map.put("result", 200);
        map.put("msg", "请求成功");
        return map;
    }

    /**
     * Sets the consume row, then the dynamic row, to status 1 with the current time. Returns false
     * if either update matches no row, leaving the rollback to the caller.
     */
    private boolean CreatOrderSuccess(String orderSn) {
        if (lifecircleConsumeMapperExt.updateStatusByOrderSn(orderSn, Byte.parseByte("1"), DateUtil.getNow()) < 1) {
            logger.info("修改Consume失败");
            return false;
        }
        if (lifecircleDynamicMapperExt.updateStatusByOrderSn(orderSn, Byte.parseByte("1"), DateUtil.getNow()) < 1) {
            logger.info("修改Dynamic失败");
            return false;
        }
        return true;
    }

    //封装会员订单信息
    private LifecircleClubServiceOrder getClubServiceOrderObj(LifecircleClubService lifecircleClubService, int buyNumber, int userId, String cardNo) {
        // Builds the unsaved order row with status 0. The total is price times quantity, computed
        // in BigDecimal from the price's string form, e.g. 19.90 × 3 = 59.70.
        LifecircleClubServiceOrder lifecircleClubServiceOrder = new LifecircleClubServiceOrder();
        lifecircleClubServiceOrder.setServiceId(lifecircleClubService.getId());
        //生成订单号
        String orderNo = DateUtil.getNowTime() + RandomUtils.nextLong(100000, 999999);
        // The order number is DateUtil's current-time text followed by a random number from 100000
        // up to, but not including, 999999.
        lifecircleClubServiceOrder.setOrderSn(orderNo);
        //购买总价
        lifecircleClubServiceOrder.setTotalAmount(new BigDecimal(lifecircleClubService.getMoney().toString()).multiply(BigDecimal.valueOf(buyNumber)));
        //购买数量
        lifecircleClubServiceOrder.setBuyNum(buyNumber);
        //订单状态
        lifecircleClubServiceOrder.setStatus(Byte.parseByte("0"));
        //创建时间
        lifecircleClubServiceOrder.setCreateTime(DateUtil.getNow());
        lifecircleClubServiceOrder.setToken(lifecircleClubService.getToken());
        lifecircleClubServiceOrder.setCardNo(cardNo);
        lifecircleClubServiceOrder.setStoreId(lifecircleClubService.getStoreId());
        lifecircleClubServiceOrder.setUserId(userId);
        logger.info("封装会员订单信息：lifecircleClubServiceOrder={}", JSON.toJSONString(lifecircleClubServiceOrder));
        return lifecircleClubServiceOrder;
    }

    //封装需要放入Consume的对象
    private LifecircleConsume getLifecircleConsumeObj(LifecircleClubServiceOrder lifecircleClubServiceOrder, int userId) {
        // Order price, sum price and cash fee all take the order total. Pay status starts at 0 and
        // is set to 1 later by CreatOrderSuccess.
        LifecircleConsume lifecircleConsume = new LifecircleConsume();
        lifecircleConsume.setStoreId(lifecircleClubServiceOrder.getStoreId());
        lifecircleConsume.setOrderSn(lifecircleClubServiceOrder.getOrderSn());
        lifecircleConsume.setOrderPrice(lifecircleClubServiceOrder.getTotalAmount());
        lifecircleConsume.setPayStatus(Byte.parseByte("0"));
        lifecircleConsume.setDiscount("10");
        lifecircleConsume.setUserId(lifecircleClubServiceOrder.getUserId());
        lifecircleConsume.setOrderSumprice(lifecircleClubServiceOrder.getTotalAmount());
        lifecircleConsume.setToken(lifecircleClubServiceOrder.getToken());
        // This step makes two extra lookups: the user row by id for the openid, and the card by
        // number for its uid.
        lifecircleConsume.setOpenid(lifecircleUserMapperExt.getOneById(userId).getOpenid());
        lifecircleConsume.setType(Byte.parseByte("2"));
        lifecircleConsume.setPayType(Byte.parseByte("3"));
        lifecircleConsume.setCashFee(lifecircleClubServiceOrder.getTotalAmount());
        lifecircleConsume.setMode(Byte.parseByte("1"));
        lifecircleConsume.setUid(lifecircleMemberCardMapperExt.selectByCardNo(lifecircleClubServiceOrder.getCardNo()).getUid());
        lifecircleConsume.setCreateTime(DateUtil.getNow());
        logger.info("封装consume：lifecircleConsume={}", JSON.toJSONString(lifecircleConsume));
        return lifecircleConsume;
    }

    //封装lifecircleDynamic对象
    private LifecircleDynamic getLifecircleDynamicObj(LifecircleClubServiceOrder lifecircleClubServiceOrder, int userId, int limitTime, int serviceId, String cardNo) {
        // The card is read again by number here, so the balance reflects the row at build time: a
        // 100.00 balance and a 59.70 order give 40.30.
        LifecircleDynamic lifecircleDynamic = new LifecircleDynamic();
        lifecircleDynamic.setCardNo(cardNo);
        lifecircleDynamic.setTotalAmount(lifecircleClubServiceOrder.getTotalAmount());
        lifecircleDynamic.setMode(Byte.parseByte("2"));
        lifecircleDynamic.setOrderSn(lifecircleClubServiceOrder.getOrderSn());
        lifecircleDynamic.setStatus(Byte.parseByte("0"));
        lifecircleDynamic.setToken(lifecircleClubServiceOrder.getToken());
        lifecircleDynamic.setUserId(userId);
        lifecircleDynamic.setType(Byte.parseByte("3"));
        lifecircleDynamic.setRechargeactId(0);
        BigDecimal nowMoney = lifecircleMemberCardMapperExt.selectByCardNo(lifecircleClubServiceOrder.getCardNo()).getTotalAmount().subtract(lifecircleClubServiceOrder.getTotalAmount());
        lifecircleDynamic.setBalance(nowMoney);
        lifecircleDynamic.setCreateTime(DateUtil.getNow());
        logger.info("封装lifecircleDynamic对象：lifecircleDynamic={}", JSON.toJSONString(lifecircleDynamic));
        return lifecircleDynamic;
    }

    /**
     * 判断余额是否不足
     *
     * @param useMoney
     * @return
     */
    private boolean insufficient(Double useMoney, Double amountMoney) {
        // Only a strictly larger cost counts as insufficient.
        if (useMoney > amountMoney) {
            return true;
        } else {
            return false;
        }
    }
}
