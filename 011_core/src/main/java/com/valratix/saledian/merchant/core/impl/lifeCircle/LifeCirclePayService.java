/*
 * Prices shop orders and takes payment for them by WeChat Pay, Alipay or a stored-value member
 * card, then reports the payment state with a receipt. Every pay method first calls createOrder,
 * which prices the order and inserts it unpaid. Pricing applies the store discount through
 * getDiscountMoney and discountService, then wipes small change, and for card pay applies a
 * consumption return rule. payManager picks the pay method by type once the merchant token has a
 * liquidation store ID. Wallet payments go through named methods of the remote open API; card
 * payments deduct the balance, record a dynamic and mark the order paid in one transaction, and
 * queryOrder falls back to the remote query for orders not yet paid locally.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.alibaba.fastjson.JSONObject;
import com.foxinmy.weixin4j.exception.WeixinException;
import com.foxinmy.weixin4j.payment.mch.OpenIdResult;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.constants.WxConfig;
import com.valratix.saledian.merchant.commons.enums.AlipayTradeStatus;
import com.valratix.saledian.merchant.commons.enums.PayType;
import com.valratix.saledian.merchant.commons.enums.WechatTradeStatus;
import com.valratix.saledian.merchant.commons.result.ResultModel;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.LifeCircleUtils;
import com.valratix.saledian.merchant.commons.utils.ResultUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.commons.wx.DateUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCirclePayService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.core.facade.third.ISaledianOpenapiService;
import com.valratix.saledian.merchant.core.impl.DiscountService;
import com.valratix.saledian.merchant.mappers.AlipayMerchantInfoMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDiscountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDynamicMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleMemberCardMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleNoticeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleUserMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleDiscount;
import com.valratix.saledian.merchant.model.LifeCircleDynamic;
import com.valratix.saledian.merchant.model.LifeCircleFinance;
import com.valratix.saledian.merchant.model.LifeCircleMemberCard;
import com.valratix.saledian.merchant.model.LifeCircleNotice;
import com.valratix.saledian.merchant.model.LifeCircleStore;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;
import com.valratix.saledian.merchant.model.form.alipay.AlipaySubMerchant;
import com.valratix.saledian.merchant.model.form.alipay.AlipayTradePayFrom;
import com.valratix.saledian.merchant.model.form.alipay.AlipayTradePrecreateFrom;
import com.valratix.saledian.merchant.model.form.wx.WxTradePayFrom;
import com.valratix.saledian.merchant.model.form.wx.WxTradePrecreateFrom;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

/**
 * Every public method here answers with a HashMap whose "result" key holds a SaledianConstant
 * response code and whose "msg" key holds a user-facing text; each starts from the failure code
 * and overwrites it only on success, so callers can hand a sub-result straight back when
 * ResultUtils.isSuccess rejects it.
 */
@Service
public class LifeCirclePayService implements ILifeCirclePayService {

    /**
     * Supplies the store's current discount row; a null row means createOrder prices the order at
     * rate 10.0 with no wiping.
     */
    @Resource
    private LifeCircleDiscountMapper lifeCircleDiscountMapper;
    /**
     * Its checkManager turns a discount amount into the reduction actually granted, or into a
     * failure map that stops the order.
     */
    @Resource
    private DiscountService discountService;
    @Resource
    private UsersMapper usersMapper;
    /**
     * Maps a merchant token to its uid, which createOrder stores on the order and uses to find the
     * agent.
     */
    @Resource
    private WxUserMapper wxUserMapper;
    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;
    @Resource
    private ILifeCircleStoreService lifeCircleStoreService;
    /**
     * Gateway to the remote payment API; each call names a method string and returns a ResultModel
     * whose error code "100" is read throughout as the customer still paying.
     */
    @Resource
    private ISaledianOpenapiService saledianOpenapiService;
    /**
     * Resolves a merchant token to its liquidation store ID; payManager refuses to pay without
     * one, and the wallet methods send it as the store or sub-merchant ID.
     */
    @Resource
    private AlipayMerchantInfoMapper alipayMerchantInfoMapper;
    @Resource
    private LifeCircleStoreMapper lifeCircleStoreMapper;
    @Resource
    private LifeCircleFinanceMapper lifeCircleFinanceMapper;
    @Resource
    private LifeCircleAccountMapper lifeCircleAccountMapper;
    @Resource
    private LifeCircleUserMapper lifeCircleUserMapper;
    @Resource
    private LifeCircleMemberCardMapper lifeCircleMemberCardMapper;
    /**
     * Holds card payment dynamics; createOrder counts them per activity to enforce a return rule's
     * use cap, and the card pay methods insert one per payment.
     */
    @Resource
    private LifeCircleDynamicMapper lifeCircleDynamicMapper;
    /**
     * Its cashoutLock decides whether a cashier is held to the 5000 per-order ceiling in
     * createOrder.
     */
    @Resource
    private LifeCircleRoleService lifeCircleRoleService;
    /**
     * Returns the consumption return rule for a merchant token; only card payments read it.
     */
    @Resource
    private LifeCircleNoticeMapper lifeCircleNoticeMapper;
    /** 本服务的代理：会员卡支付经它调用，才在事务中执行 */
    @Lazy
    @Autowired
    private ILifeCirclePayService lifeCirclePayService;
    /**
     * 生活预下单
     */
    @Override
    public HashMap<String, Object> createOrder(String orderMoney, String additionalPrice, String token, Integer type,
                                               String storeId, Integer cashierId,String payToken, Integer payType, Integer userId, String openId) {
        // The steps run in a fixed order: split off the non-discountable part, apply the store
        // discount, wipe small change, apply a return rule for card pay, check the cashier
        // ceiling, then insert. The failure map carries no "order", so callers must check
        // ResultUtils.isSuccess before reading it.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "下单失败！");

        //查询该门店优惠折扣
        LifeCircleDiscount discount = lifeCircleDiscountMapper.selectDiscountByStoreId(new Integer(storeId));
        /**
         * 获取可优惠的金额，即：去除额外使用优惠后的订单总额
         */
        BigDecimal discountablePrice = new BigDecimal(orderMoney).subtract(new BigDecimal(additionalPrice));
        //设置不优惠金额
        BigDecimal notDiscountPrice = new BigDecimal(additionalPrice);
        // Rejects an additional price below zero or above the order total; for example orderMoney
        // 100 with additionalPrice 120 gives a discountable price of -20, which fails here before
        // any row is written.
        if (notDiscountPrice.signum() < 0 || discountablePrice.signum() < 0) {
            resultMap.put("msg", "不参与优惠金额有误！");
            return resultMap;
        }

        // Defaults for a store without a discount: ID 0, the full discountable price kept, and
        // rate 10.0, which the divide by 10 in getDiscountMoney would turn into a factor of 1.
        Integer discountid = 0;
        BigDecimal multiply = discountablePrice;
        BigDecimal discountRate = new BigDecimal("10.0");


        if (discount != null) {
            //当前门店有生效折扣，开始计算总价的真是折扣金额
            HashMap<String, Object> getDiscountMoneyResultMap = getDiscountMoney(discount, discountablePrice);
            if (!ResultUtils.isSuccess(getDiscountMoneyResultMap)) {
                return getDiscountMoneyResultMap;
            }

            discountid = (Integer) getDiscountMoneyResultMap.get("discountid");
            multiply = (BigDecimal) getDiscountMoneyResultMap.get("multiply");
            discountRate = (BigDecimal) getDiscountMoneyResultMap.get("discountRate");
        }
        //商家优惠后总价格 + 不参与优惠的金额
        BigDecimal realPrice = multiply.add(notDiscountPrice);
        // 抹零金额
        BigDecimal zeroBigDecimal = new BigDecimal("0");
        /**
         * 订单金额最终进行抹零交易
         */
        if (CommonUtils.isNotEmpty(discount)){
            // Keeps the pre-wiping price so that the wiped amount is the difference; if
            // moneyZeroRounding turns 80.37 into 80.30 under the store's autoWipingZero setting,
            // 0.07 is stored as autowipingzero.
            zeroBigDecimal = realPrice;
            realPrice = LifeCircleUtils.moneyZeroRounding(realPrice, discount.getAutoWipingZero());
            zeroBigDecimal = zeroBigDecimal.subtract(realPrice).setScale(2, BigDecimal.ROUND_HALF_UP);
        }
        // The check runs after discount and wiping, so it tests the amount actually charged; 0.009
        // or any lower figure is refused.
        if (realPrice.compareTo(new BigDecimal("0.01")) == -1) {
            resultMap.put("msg", "实际支付金额不能小于0.01元!");
            return resultMap;
        }
        /**
         * 添加 activityId realMoney returnMoney 用于储蓄订单满赠规则参与信息
         */
        BigDecimal realMoney = realPrice;
        //消费返赠规则返回id值
        Integer activityId = null;
        //消费返赠规则赠送金额
        BigDecimal returnMoney = BigDecimal.ZERO;
        //如果用户付款方式是会员卡支付
        if (PayType.CARD_PAY.value() == payType) {
            // The return rule is read only for card pay; for WeChat and Alipay orders realMoney
            // stays equal to realPrice, activityId stays null and returnMoney zero.
            LifeCircleNotice lifeCircleNotice = lifeCircleNoticeMapper.getActivity(token);//查询消费返赠规则
            if (lifeCircleNotice != null) {//存在返赠规则
                // A timeLimit of 0 takes this windowed branch, 1 takes the unwindowed branch
                // further down, and any other value applies no rule at all.
                if (lifeCircleNotice.getTimeLimit() == 0) {//判断是否存在时间限制
                    // The current time is cast to int so it can be compared with the rule's
                    // integer start and end times.
                    int time = (int) TimeUtil.getNowTime();//当前时间戳
                    // The bounds are strict: a payment at exactly startTime or endTime falls
                    // outside the window and gets no return.
                    if (time > lifeCircleNotice.getStartTime() && time < lifeCircleNotice.getEndTime()) {//如果在当前时间在消费规则给出的时间范围内
                        // With isLimit 1 the rule applies only while consumptionReturnNum exceeds
                        // the dynamics already recorded for this activity; a cap of 3 with 3
                        // recorded uses applies nothing.
                        if (lifeCircleNotice.getIsLimit() == 1) {//存在次数限制
                            if (lifeCircleNotice.getConsumptionReturnNum() > lifeCircleDynamicMapper.getActivityCount(lifeCircleNotice.getId())) {
                                //判断返赠方式
                                if (lifeCircleNotice.getConsumReturnMode() == 2) {
                                    //消费达到xxxx，赠送xxxx
                                    if (!new BigDecimal(lifeCircleNotice.getConsumAmount()).equals(BigDecimal.ZERO)) {
                                        // Counts how many whole thresholds realMoney covers: the
                                        // quotient is rounded half-up to two places, then intValue
                                        // drops the fraction. Example: threshold 100, return 10
                                        // and realMoney 250 give 2.50, so n is 2, returnMoney 20
                                        // and realMoney 230.
                                        int n = realMoney.divide(new BigDecimal(lifeCircleNotice.getConsumAmount()), 2, BigDecimal.ROUND_HALF_UP).intValue();//计算需要减的金额
                                        realMoney = realMoney.subtract(new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn())));//需要实际支付的金额
                                        returnMoney = new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn()));
                                        // Setting activityId marks that the rule took effect; the
                                        // card pay methods copy it onto the dynamic, and the
                                        // use-count check above counts those dynamics on later
                                        // orders.
                                        activityId = lifeCircleNotice.getId();
                                    }
                                } else if (lifeCircleNotice.getConsumReturnMode() == 1) {//阶梯
                                    // Ladder mode pairs the comma-separated thresholds and returns
                                    // by position, so both lists must line up and the thresholds
                                    // must rise, because the scan stops at the first threshold
                                    // realMoney falls below.
                                    String[] consumAmount = lifeCircleNotice.getConsumAmount().split(",");
                                    String[] consumReturn = lifeCircleNotice.getConsumReturn().split(",");
                                    int index = 0;
                                    for (int i = 0; i < consumAmount.length; i++) {
                                        // Example: thresholds 100,200,500 and returns 5,15,50 with
                                        // realMoney 250 pass 100 and 200, stop at 500, leave index
                                        // 2 and take return 15, giving realMoney 235.
                                        if (realMoney.compareTo(new BigDecimal(consumAmount[i])) == -1) {//判断款项是实付款项符合哪个级别
                                            break;
                                        }
                                        index++;
                                    }
                                    // An index of 0 means realMoney is below the lowest threshold,
                                    // so neither a return nor an activityId is recorded.
                                    if (index != 0) {
                                        realMoney = realMoney.subtract(new BigDecimal(consumReturn[index - 1]));//写入实际金额
                                        returnMoney = new BigDecimal(consumReturn[index - 1]);
                                        activityId = lifeCircleNotice.getId();
                                    }
                                } else if (lifeCircleNotice.getConsumReturnMode() == 3) {//折扣
                                    // Rate mode reads consumAmount as a percentage: 5 with
                                    // realMoney 200 gives returnMoney 10.00 and realMoney 190.00.
                                    // Dividing by 100 always terminates, so that divide needs no
                                    // scale.
                                    returnMoney = realMoney.multiply(new BigDecimal(lifeCircleNotice.getConsumAmount()).divide(new BigDecimal("100"))).setScale(2, RoundingMode.HALF_UP);
                                    realMoney = realMoney.subtract(returnMoney);
                                    activityId = lifeCircleNotice.getId();
                                }
                            }
                        } else if (lifeCircleNotice.getIsLimit() == 0) {//没有次数限制
                            //判断返赠方式
                            if (lifeCircleNotice.getConsumReturnMode() == 2) {
                                //消费达到xxxx，赠送xxxx
                                if (!new BigDecimal(lifeCircleNotice.getConsumAmount()).equals(BigDecimal.ZERO)) {
                                    // Same threshold count as the capped branch above; here the
                                    // window still applies but no use cap does.
                                    int n = realMoney.divide(new BigDecimal(lifeCircleNotice.getConsumAmount()), 2, BigDecimal.ROUND_HALF_UP).intValue();//计算需要减的金额
                                    realMoney = realMoney.subtract(new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn())));//需要实际支付的金额
                                    returnMoney = new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn()));
                                    activityId = lifeCircleNotice.getId();
                                }
                            } else if (lifeCircleNotice.getConsumReturnMode() == 1) {//阶梯
                                // Ladder lookup as in the capped branch, with the same ordering
                                // rule for the two lists.
                                String[] consumAmount = lifeCircleNotice.getConsumAmount().split(",");
                                String[] consumReturn = lifeCircleNotice.getConsumReturn().split(",");
                                int index = 0;
                                for (int i = 0; i < consumAmount.length; i++) {
                                    if (realMoney.compareTo(new BigDecimal(consumAmount[i])) == -1) {//判断款项是实付款项符合哪个级别
                                        break;
                                    }
                                    index++;
                                }
                                if (index != 0) {
                                    realMoney = realMoney.subtract(new BigDecimal(consumReturn[index - 1]));//写入实际金额
                                    returnMoney = new BigDecimal(consumReturn[index - 1]);
                                    activityId = lifeCircleNotice.getId();
                                }
                            } else if (lifeCircleNotice.getConsumReturnMode() == 3) {//折扣
                                returnMoney = realMoney.multiply(new BigDecimal(lifeCircleNotice.getConsumAmount()).divide(new BigDecimal("100"))).setScale(2, RoundingMode.HALF_UP);
                                realMoney = realMoney.subtract(returnMoney);
                                activityId = lifeCircleNotice.getId();
                            }
                        }
                    }
                } else if (lifeCircleNotice.getTimeLimit() == 1) {//不限制时间
                    if (lifeCircleNotice.getIsLimit() == 1) {//存在次数限制
                        // The use cap compares the rule's consumptionReturnNum with the recorded
                        // dynamics, as in the windowed branch.
                        if (lifeCircleNotice.getConsumptionReturnNum() > lifeCircleDynamicMapper.getActivityCount(lifeCircleNotice.getId())) {
                            //判断返赠方式
                            if (lifeCircleNotice.getConsumReturnMode() == 2) {
                                //消费达到xxxx，赠送xxxx
                                if (!new BigDecimal(lifeCircleNotice.getConsumAmount()).equals(BigDecimal.ZERO)) {
                                    int n = realMoney.divide(new BigDecimal(lifeCircleNotice.getConsumAmount()), 2, BigDecimal.ROUND_HALF_UP).intValue();//计算需要减的金额
                                    realMoney = realMoney.subtract(new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn())));//需要实际支付的金额
                                    returnMoney = new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn()));
                                    activityId = lifeCircleNotice.getId();
                                }
                            } else if (lifeCircleNotice.getConsumReturnMode() == 1) {//阶梯
                                String[] consumAmount = lifeCircleNotice.getConsumAmount().split(",");
                                String[] consumReturn = lifeCircleNotice.getConsumReturn().split(",");
                                int index = 0;
                                for (int i = 0; i < consumAmount.length; i++) {
                                    if (realMoney.compareTo(new BigDecimal(consumAmount[i])) == -1) {//判断款项是实付款项符合哪个级别
                                        break;
                                    }
                                    index++;
                                }
                                if (index != 0) {
                                    realMoney = realMoney.subtract(new BigDecimal(consumReturn[index - 1]));//写入实际金额
                                    returnMoney = new BigDecimal(consumReturn[index - 1]);
                                    activityId = lifeCircleNotice.getId();
                                }
                            } else if (lifeCircleNotice.getConsumReturnMode() == 3) {//折扣
                                returnMoney = realMoney.multiply(new BigDecimal(lifeCircleNotice.getConsumAmount()).divide(new BigDecimal("100"))).setScale(2, RoundingMode.HALF_UP);
                                realMoney = realMoney.subtract(returnMoney);
                                activityId = lifeCircleNotice.getId();
                            }
                        }
                    } else {//没有次数限制
                        //判断返赠方式
                        if (lifeCircleNotice.getConsumReturnMode() == 2) {
                            //消费达到xxxx，赠送xxxx
                            if (!new BigDecimal(lifeCircleNotice.getConsumAmount()).equals(BigDecimal.ZERO)) {
                                // Here neither time nor use count limits the rule; only the mode
                                // and a non-zero threshold decide.
                                int n = realMoney.divide(new BigDecimal(lifeCircleNotice.getConsumAmount()), 2, BigDecimal.ROUND_HALF_UP).intValue();//计算需要减的金额
                                realMoney = realMoney.subtract(new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn())));//需要实际支付的金额
                                returnMoney = new BigDecimal(n).multiply(new BigDecimal(lifeCircleNotice.getConsumReturn()));
                                activityId = lifeCircleNotice.getId();
                            }
                        } else if (lifeCircleNotice.getConsumReturnMode() == 1) {//阶梯
                            String[] consumAmount = lifeCircleNotice.getConsumAmount().split(",");
                            String[] consumReturn = lifeCircleNotice.getConsumReturn().split(",");
                            int index = 0;
                            for (int i = 0; i < consumAmount.length; i++) {
                                if (realMoney.compareTo(new BigDecimal(consumAmount[i])) == -1) {//判断款项是实付款项符合哪个级别
                                    break;
                                }
                                index++;
                            }
                            if (index != 0) {
                                realMoney = realMoney.subtract(new BigDecimal(consumReturn[index - 1]));//写入实际金额
                                returnMoney = new BigDecimal(consumReturn[index - 1]);
                                activityId = lifeCircleNotice.getId();
                            }
                        } else if (lifeCircleNotice.getConsumReturnMode() == 3) {//折扣
                            returnMoney = realMoney.multiply(new BigDecimal(lifeCircleNotice.getConsumAmount()).divide(new BigDecimal("100"))).setScale(2, RoundingMode.HALF_UP);
                            realMoney = realMoney.subtract(returnMoney);
                            activityId = lifeCircleNotice.getId();
                        }
                    }
                }
            }
        }
        // The ceiling is compared with realPrice, after discount and wiping but before any card
        // return; a locked cashier is refused at 5000.01 and allowed at 5000.00. The check comes
        // before the insert, so a refused order leaves no row.
        if(lifeCircleRoleService.cashoutLock(cashierId) && realPrice.compareTo(new BigDecimal("5000")) > 0){
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "订单支付超限额，请联系当地支付服务提供商。");
            return resultMap;
        }
        LifeCircleConsume consume = new LifeCircleConsume();
        // Resolves the agent through the token's uid; the same uid lookup runs again for setUid
        // below.
        Integer agentId = usersMapper.getAgentIdByUid(wxUserMapper.getUidByToken(token));
        realPrice = realPrice.setScale(2, RoundingMode.HALF_UP);
        if (userId != null) {
            consume.setUserId(userId);
        }
        if (openId != null) {
            consume.setOpenid(openId);
        }
        // Every new order starts with pay status 0; queryOrder treats only 1 as paid.
        consume.setPayStatus(new Byte("0"));
        consume.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
        // Stores the rate text, such as "8.5" or the default "10.0"; the receipt builders put it
        // into the store discount label.
        consume.setDiscount(discountRate.toString());
        consume.setDiscountId(discountid);
        // orderPrice keeps the original total while cashFee and orderSumprice get realPrice; the
        // receipt builders derive the store discount from the gap between them.
        consume.setOrderPrice(new BigDecimal(orderMoney).setScale(2, RoundingMode.HALF_UP));
        // The order number is a 14-digit timestamp followed by a random number from 100000 up to
        // but not including 999999, 20 characters in all; two orders in the same second collide
        // only if their random parts match.
        String orderNo = DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + RandomUtils.nextLong(100000, 999999);
        consume.setOrderSn(orderNo);
        consume.setCashFee(realPrice.setScale(2, RoundingMode.HALF_UP));
        consume.setAdditionalPrice(notDiscountPrice);
        consume.setStoreId(new Integer(storeId));
        consume.setToken(token);
        consume.setType(type.byteValue());
        consume.setOrderSn(orderNo);
        // orderSumprice is the amount sent to WeChat Pay and Alipay and the amount compared with
        // the card balance; the card return is not in it and reaches callers only through
        // realMoney in the result map.
        consume.setOrderSumprice(realPrice.setScale(2, RoundingMode.HALF_UP));
        consume.setAutowipingzero(zeroBigDecimal);//减免金额
        consume.setCashierId(cashierId);
        consume.setPayToken(payToken);
        consume.setUid(wxUserMapper.getUidByToken(token));
        consume.setAgentId(agentId);
        // Maps the payType argument to stored codes 1, 2 and 3; any other value leaves the order's
        // payType unset.
        if (PayType.WX_PAY.value() == payType) {
            consume.setPayType(Byte.valueOf("1"));
        } else if (PayType.ALIPAY_PAY.value() == payType) {
            consume.setPayType(Byte.valueOf("2"));
        } else if (PayType.CARD_PAY.value() == payType) {
            consume.setPayType(Byte.valueOf("3"));
        }
        //下预单，插入订单表
        int insertSelective = lifeCircleConsumeMapper.insertSelective(consume);
        // realMoney, activityId and returnMoney carry the card return out to the card pay methods;
        // for wallet orders they are realPrice, null and 0.00.
        if (insertSelective > 0) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "创建订单成功！");
            resultMap.put("order", consume);
            // orderName may be null; each wallet method then falls back to a fixed title.
            resultMap.put("orderName", lifeCircleStoreService.getStoreNameById(storeId));
            resultMap.put("realMoney", realMoney.setScale(2, RoundingMode.HALF_UP));
            resultMap.put("activityId", activityId);
            resultMap.put("returnMoney", returnMoney.setScale(2, RoundingMode.HALF_UP));
        }
        return resultMap;
    }

    @Override
    public HashMap<String, Object> payManager(String orderMoney, String additionalPrice, String token, Integer type, String ip,
                                              String storeId, Integer cashierId,String payToken) {
        // Type 1 goes to wxScanPay, 2 to wxQrcodePay, 3 to alipayScanPay, 4 to alipayQrcodePay and
        // 5 to a card method. The liquidation store check runs first, so a merchant without one is
        // refused for every type, card pay included.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");
        String liquidationStoreId = alipayMerchantInfoMapper.getLiquidationStoreId(token);
        if (StringUtils.isBlank(liquidationStoreId)) {
            resultMap.put("msg", "请电脑登陆生活圈商户后台开通支付功能。");
            return resultMap;
        }
        if (1  == type) {
            HashMap<String, Object> map = wxScanPay(orderMoney, additionalPrice, token, storeId, cashierId,payToken, ip);
            if(map != null){
                return map;
            }
        } else if (2  == type) {
            HashMap<String, Object> map = wxQrcodePay(orderMoney, additionalPrice, token, storeId, cashierId,payToken, ip);
            if(map != null){
                return map;
            }
        } else if (3  == type) {
            HashMap<String, Object> map = alipayScanPay(orderMoney, additionalPrice, token, storeId, cashierId,payToken, ip);
            if(map != null){
                return map;
            }
        } else if (4  == type) {
            HashMap<String, Object> map = alipayQrcodePay(orderMoney, additionalPrice, token, storeId, cashierId,payToken, ip);
            if(map != null){
                return map;
            }
        } else if(5 == type){
            // A pay token of exactly 20 characters is taken as a member QR token for
            // cardQrcodePay; any other length is treated as a WeChat payment code by cardScanPay.
            if(payToken.length() == 20){//会员卡
                HashMap<String, Object> map = lifeCirclePayService.cardQrcodePay(orderMoney, additionalPrice, token, storeId, cashierId, payToken, ip);
                if(map != null){
                    return map;
                }
            }else{
                HashMap<String, Object> map = lifeCirclePayService.cardScanPay(orderMoney, additionalPrice, token, storeId, cashierId, payToken, ip);
                if(map != null){
                    return map;
                }
            }
        }else {
            resultMap.put("msg", "不支持的支付方式！");
            return resultMap;
        }
        // Reached only when the chosen method returned null, in which case the caller gets the
        // generic failure.
        return resultMap;
    }

    /**
     * Applies the store discount to the discountable part. The rate is in tenths, so 8.5 becomes a
     * factor of 0.85, and dividing by 10 always terminates. Example: 80 at 8.5 gives 68, the 12.00
     * difference goes to discountService.checkManager, and its "money" value is then taken as the
     * whole reduction, so multiply becomes 80 minus money.
     */
    public HashMap<String, Object> getDiscountMoney(LifeCircleDiscount discount, BigDecimal discountablePrice) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "下单失败！");

        Integer discountid = 0;
        BigDecimal multiply = discountablePrice;
        BigDecimal discountRate = new BigDecimal("10.0");
        if (CommonUtils.isNotEmpty(discount)) {
            discountid = discount.getId();
            //优惠折扣率
            discountRate = new BigDecimal(discount.getDiscountRate());
            /**
             * 实际折扣除10,转积为价格倍率
             */
            BigDecimal discountNum = discountRate.divide(new BigDecimal(10));
            multiply = discountablePrice.multiply(discountNum);
            //设置多折优惠金额
            //优惠后金额和满减金额
            HashMap<String, Object> checkManager = discountService.checkManager(discountid, null, discountablePrice.subtract(multiply).setScale(2, RoundingMode.HALF_UP));
            // An empty answer from checkManager falls through to the initial failure map, which
            // createOrder turns into a failed order; a failure answer is passed back unchanged.
            if (CommonUtils.isNotEmpty(checkManager)) {
                // Parses "result" from its string form, so the comparison works whether the code
                // is held as an Integer or as text.
                Integer result = new Integer(checkManager.get("result").toString());
                if (SaledianConstant.RESPONSE_FAIL_CODE.intValue() == result.intValue()) {
                    return checkManager;
                } else {
                    multiply = (discountablePrice.subtract(new BigDecimal(checkManager.get("money").toString())));
                    resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                    resultMap.put("discountid", discountid);
                    resultMap.put("discountRate", discountRate);
                    resultMap.put("multiply", multiply);
                    return resultMap;
                }
            }
        } else {
            // An empty discount yields a failure map rather than an undiscounted result.
            resultMap.put("msg", "没有有效的折扣！");
            return resultMap;
        }
        return resultMap;
    }

    /**
     * 微信付款码支付【扫码枪扫码】
     *
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @return
     */
    @Override
    public HashMap<String, Object> wxScanPay(String orderMoney, String additionalPrice, String token, String storeId, Integer cashierId,String payToken, String ip) {
        // Creates the order first, then sends its number and orderSumprice with the scanned code
        // to the remote scan method. The outcome is either paid with a receipt, still paying
        // (error code "100") with orderNo so the caller can poll queryOrder, or the remote error
        // message.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");

        //下单
        HashMap<String, Object> createOrder = createOrder(orderMoney,additionalPrice,token,PayType.SCAN_PAY.value(),storeId,cashierId,payToken,PayType.WX_PAY.value(),null,null);
        if (CommonUtils.isNotEmpty(createOrder)) {
            if (!ResultUtils.isSuccess(createOrder)) {
                return createOrder;
            }
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            HashMap<String,Object> scanPay = null;
            //微信扫码枪
            WxTradePayFrom wxTradePayFrom = new WxTradePayFrom();
            //付款码
            wxTradePayFrom.setAuthCode(payToken);
            wxTradePayFrom.setSpbillCreateIp(ip);
            Object orderName = createOrder.get("orderName");
            wxTradePayFrom.setBody(orderName != null ? orderName.toString() : "生活圈订单");
            wxTradePayFrom.setOutTradeNo(order.getOrderSn());
            wxTradePayFrom.setTotalFee(order.getOrderSumprice());
            // The store ID sent is the liquidation store ID looked up again from the order's
            // token, not the storeId argument.
            wxTradePayFrom.setStoreId(alipayMerchantInfoMapper.getLiquidationStoreId(order.getToken()));
            ResultModel call = saledianOpenapiService.call("valratix.saledian.openapi.pay.wx.scan", wxTradePayFrom);
            if(call.isSuccess()){
                String orderSn = order.getOrderSn();
                // Reloads the order by number so getReturnData reads the stored row rather than
                // the in-memory one, which never had payTime, couponFee or preferentialAmount set.
                LifeCircleConsume orderBySn = lifeCircleConsumeMapper.getByOrderSn(orderSn);
                HashMap<String, Object> data = getReturnData(orderSn, orderBySn);
                //扫码成功
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg", "支付成功！");
                resultMap.put("data",data);
            }else if ("100".equals(call.getErrorCode())){//用户支付中
                resultMap.put("result",SaledianConstant.RESPONSE_PAY_USERPAYING);
                resultMap.put("orderNo",order.getOrderSn());
                resultMap.put("msg", "用户支付中。。。");
            }else{
                resultMap.put("msg", call.getErrorMessage());
            }
        }
        return resultMap;
    }

    /**
     * Builds the receipt from a stored order: amounts, store name, pay time, the finance trade
     * number and four discount lines. The order needs non-null orderPrice, orderSumprice and
     * autowipingzero, and its store row must exist.
     */
    public HashMap<String, Object> getReturnData(String orderNo, LifeCircleConsume consume){
        LifeCircleStore store = lifeCircleStoreMapper.selectByPrimaryKey(consume.getStoreId());
        HashMap<String, Object> data = new HashMap<>();
        data.put("total_fee",consume.getOrderPrice());
        data.put("store_name",store.getStoreName());
        data.put("order_price",consume.getOrderSumprice().setScale(2,RoundingMode.HALF_UP));
        data.put("quota",consume.getAdditionalPrice());
        // payTime is in epoch seconds; 0 means not yet recorded, and the current time is shown
        // instead.
        String time = consume.getPayTime().toString();
        if(StringUtils.isNotBlank(time) && !time.equals("0")){
            time = TimeUtil.getDateStrByLong(time);
        }else{
            time = TimeUtil.getDateStrByLong((System.currentTimeMillis() / 1000) + "");
        }
        data.put("pay_time",time);
        data.put("order_sn",orderNo);
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        // Finance rows are matched on outTradeNo equal to the order number; with several rows only
        // the first is used, and with none transaction_id is left out.
        lifeCircleFinanceExample.or().andOutTradeNoEqualTo(orderNo);
        List<LifeCircleFinance> selectByExample = lifeCircleFinanceMapper.selectByExample(lifeCircleFinanceExample);
        if(CommonUtils.isNotEmpty(selectByExample)){
            LifeCircleFinance lifeCircleFinance = selectByExample.get(0);
            data.put("transaction_id",lifeCircleFinance.getTradeNo());
        }
        HashMap<String, Object> map = new HashMap<>();
        map.put("discount_name","商家优惠"+consume.getDiscount()+"折");
        map.put("discount_type",1);
        // The store line is whatever lies between the original price and the paid sum that wiping
        // and the random reduction don't explain, negated. Example: orderPrice 100, autowipingzero
        // 0.35, orderSumprice 80.00 and preferentialAmount 0 give -(100 - 0.35 - 80 - 0) = -19.65.
        BigDecimal storeMoney = new BigDecimal("0").subtract(((consume.getOrderPrice().subtract(consume.getAutowipingzero())).subtract(consume.getOrderSumprice())).subtract(consume.getPreferentialAmount())).setScale(2,RoundingMode.HALF_UP);
        map.put("discount_fee",storeMoney);

        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("discount_name","交易抹零");
        // Every discount line is held as a negative amount, so wiping 0.35 shows as -0.35.
        BigDecimal zeroMoney =  new BigDecimal("0").subtract(consume.getAutowipingzero()).setScale(2,RoundingMode.HALF_UP);
        hashMap2.put("discount_fee",zeroMoney);
        hashMap2.put("discount_type",2);

        HashMap<String, Object> hashMap3 = new HashMap<>();
        hashMap3.put("discount_name","微信支付立减优惠");
        hashMap3.put("discount_type",3);
        BigDecimal couponFee = consume.getCouponFee();
        BigDecimal wxRandom = null;
        // couponFee values of 100 or more are divided by 100 before negating, smaller ones are
        // negated as they stand: 150 shows -1.50 and 5 shows -5.00. A null couponFee takes the
        // else branch and shows 0.
        if(couponFee != null && couponFee.compareTo(new BigDecimal("100")) >= 0){
            wxRandom = CommonUtils.isEmpty(couponFee)  ? new BigDecimal("0") : new BigDecimal("0").subtract(couponFee).divide(new BigDecimal("100")).setScale(2,RoundingMode.HALF_UP);
        }else{
            wxRandom = CommonUtils.isEmpty(couponFee) ?  new BigDecimal("0") : new BigDecimal("0").subtract(couponFee).setScale(2,RoundingMode.HALF_UP);
        }
        hashMap3.put("discount_fee",wxRandom);
        // Pay type 2 relabels the line for Alipay and 3 for member card; 1 and any other code keep
        // the WeChat label.
        int payType = consume.getPayType();
        if(payType == 2){
            hashMap3.put("discount_name","支付宝支付立减优惠");
        }
        if(payType == 3){
            hashMap3.put("discount_name","会员立减优惠");
        }
        HashMap<String, Object> hashMap4 = new HashMap<>();
        hashMap4.put("discount_name","友店随机立减优惠");
        // A null preferentialAmount is read here through getBigDecimalNullSafe.
        BigDecimal saleDianRandom = new BigDecimal("0").subtract(FSUtils.getBigDecimalNullSafe(consume.getPreferentialAmount()).setScale(2,RoundingMode.HALF_UP));
        hashMap4.put("discount_fee",saleDianRandom);
        hashMap4.put("discount_type",4);
        List<HashMap<String, Object>> lists = new ArrayList<>();
        lists.add(map);
        lists.add(hashMap2);
        lists.add(hashMap3);
        lists.add(hashMap4);
        // Sorting the negative amounts ascending puts the largest discount first, e.g. -19.65
        // before -0.35 before 0.00; Collections.sort is stable, so equal amounts keep the order
        // store, wiping, pay channel, random.
        Collections.sort(lists, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                return new BigDecimal(o1.get("discount_fee").toString()).compareTo(new BigDecimal(o2.get("discount_fee").toString()));
            }
        });
        data.put("discount",lists);
        return data;
    }

    /**
     * 微信扫码支付【生成二维码】
     *
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @return
     */
    @Override
    public HashMap<String, Object> wxQrcodePay(String orderMoney, String additionalPrice, String token, String storeId, Integer cashierId,String payToken, String ip) {
        // No money moves here: the remote QR method returns a WeChat code URL for the customer to
        // scan, and callers learn the outcome by polling queryOrder with the returned order_sn.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");

        //下单
        HashMap<String, Object> createOrder = createOrder(orderMoney,additionalPrice,token,PayType.QR_PAY.value(),storeId,cashierId,payToken,PayType.WX_PAY.value(),null,null);
        if (CommonUtils.isNotEmpty(createOrder)) {
            if (!ResultUtils.isSuccess(createOrder)) {
                return createOrder;
            }
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            //微信扫码支付【生成二维码】
            WxTradePrecreateFrom from = new WxTradePrecreateFrom();
            Object orderName = createOrder.get("orderName");
            from.setBody(orderName != null ? orderName.toString() : "生活圈订单");
            from.setOutTradeNo(order.getOrderSn());
            from.setSpbillCreateIp(ip);
            from.setTotalFee(order.getOrderSumprice());
            // Sends the liquidation store ID, as wxScanPay does.
            from.setStoreId(alipayMerchantInfoMapper.getLiquidationStoreId(order.getToken()));
            ResultModel call = saledianOpenapiService.call("valratix.saledian.openapi.pay.wx.qrcode", from);
            if(call.isSuccess()){
                JSONObject returnValue = (JSONObject)call.getReturnValue();
                // The WeChat answer carries the URL under "qr_code" while the Alipay answer uses
                // "qrCode"; both reach the caller as code_url.
                String codeUrl = returnValue.getString("qr_code");
                resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg", "下单成功！");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("code_url",codeUrl);
                hashMap.put("order_sn",order.getOrderSn());
                resultMap.put("data",hashMap);
            }else{
                resultMap.put("msg",call.getErrorMessage());
            }
        }
        return resultMap;
    }

    /**
     * 支付宝扫码支付【生成二维码】
     *
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @return
     */
    @Override
    public HashMap<String, Object> alipayQrcodePay(String orderMoney, String additionalPrice, String token, String storeId, Integer cashierId,String payToken, String ip) {
        // Same flow as wxQrcodePay, except that the amount goes as totalAmount and the liquidation
        // store ID goes as the sub-merchant ID rather than a store ID.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");
        //下单
        HashMap<String, Object> createOrder = createOrder(orderMoney,additionalPrice,token,PayType.QR_PAY.value(),storeId,cashierId,payToken,PayType.ALIPAY_PAY.value(),null,null);
        if (CommonUtils.isNotEmpty(createOrder)) {
            if (!ResultUtils.isSuccess(createOrder)) {
                return createOrder;
            }
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            //支付宝扫码支付【生成二维码】
            AlipayTradePrecreateFrom from = new AlipayTradePrecreateFrom();
            from.setOutTradeNo(order.getOrderSn());
            Object orderName = createOrder.get("orderName");
            String body = orderName != null ? orderName.toString() : "生活圈订单";
            from.setSubject(body);
            from.setTotalAmount(order.getOrderSumprice());
            AlipaySubMerchant alipaySubMerchant = new AlipaySubMerchant();
            alipaySubMerchant.setMerchantId(alipayMerchantInfoMapper.getLiquidationStoreId(order.getToken()));
            from.setSubMerchant(alipaySubMerchant);
            ResultModel call = saledianOpenapiService.call("valratix.saledian.openapi.pay.alipay.qrcode", from);
            if(call.isSuccess()){
                JSONObject returnValue = (JSONObject)call.getReturnValue();
                String codeUrl = returnValue.getString("qrCode");
                resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg", "下单成功！");
                HashMap<String, Object> hashMap = new HashMap<>();
                hashMap.put("code_url",codeUrl);
                hashMap.put("order_sn",order.getOrderSn());
                resultMap.put("data",hashMap);
            }else{
                resultMap.put("msg",call.getErrorMessage());
            }
        }
        return resultMap;
    }

    /**
     * 支付宝付款码支付【扫码枪扫码】
     *
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @return
     */
    @Override
    public HashMap<String, Object> alipayScanPay(String orderMoney, String additionalPrice, String token, String storeId, Integer cashierId,String payToken, String ip) {
        // Charges an Alipay payment code read by the scanner; subject and body both carry the
        // store name or the fallback title.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");

        //下单
        HashMap<String, Object> createOrder = createOrder(orderMoney,additionalPrice,token,PayType.SCAN_PAY.value(),storeId,cashierId,payToken,PayType.ALIPAY_PAY.value(),null,null);
        if (CommonUtils.isNotEmpty(createOrder)) {
            if (!ResultUtils.isSuccess(createOrder)) {
                return createOrder;
            }
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            //支付宝付款码支付【扫码枪扫码】
            AlipayTradePayFrom from = new AlipayTradePayFrom();

            Object orderName = createOrder.get("orderName");
            String body = orderName != null ? orderName.toString() : "生活圈订单";
            from.setBody(body);
            String orderSn = order.getOrderSn();
            from.setOutTradeNo(orderSn);
            from.setAuthCode(payToken);//付款码
            from.setTotalAmount(order.getOrderSumprice());
            from.setSubject(body);//订单标题，跟body一样
            AlipaySubMerchant alipaySubMerchant = new AlipaySubMerchant();
            alipaySubMerchant.setMerchantId(alipayMerchantInfoMapper.getLiquidationStoreId(order.getToken()));
            from.setSubMerchant(alipaySubMerchant);

            ResultModel call = saledianOpenapiService.call("valratix.saledian.openapi.pay.alipay.scan", from);
            // On success this returns only the order number, not a receipt as wxScanPay does, so
            // the caller fetches the receipt through queryOrder.
            if(call.isSuccess()){
                LifeCircleConsume orderBySn = lifeCircleConsumeMapper.getByOrderSn(orderSn);
                HashMap<String,Object> param = Maps.newHashMap();
                param.put("orderNo",orderSn);
                //扫码成功
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg", "支付成功！");
                resultMap.put("data",param);
            }else if ("100".equals(call.getErrorCode())){//用户支付中
                HashMap<String,Object> param = Maps.newHashMap();
                param.put("orderNo",orderSn);
                resultMap.put("result",SaledianConstant.RESPONSE_PAY_USERPAYING);
                resultMap.put("orderNo",orderSn);
                resultMap.put("msg", "用户支付中。。。");
            }else{
                resultMap.put("msg", call.getErrorMessage());
            }
        }
        return resultMap;
    }

    /**
     * 会员二维码支付
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @param storeId
     * @param cashierId
     * @param payToken
     * @param ip
     * @return
     */
    @Override
    @Transactional
    public HashMap<String, Object> cardQrcodePay(String orderMoney, String additionalPrice, String token, String storeId, Integer cashierId,String payToken , String ip) {
        // Steps in one transaction: create the order, check the balance, deduct, insert a dynamic,
        // mark the order paid. createOrder is a plain internal call, so its insert runs inside
        // this same transaction.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");
        Integer userId = null;
        // Looks up users by the pay token and the current time in seconds; an empty list leaves
        // the default failure, and only the first match is used.
        List<com.valratix.saledian.merchant.model.LifeCircleUser> list = lifeCircleUserMapper.selectOnlyInvalid(payToken,Integer.parseInt(TimeUtil.getNowTime() + ""));
        if(list != null && list.size() != 0){//判断该用户是不是本店会员
            userId = list.get(0).getId();
            //下单
            HashMap<String, Object> createOrder = createOrder(orderMoney,additionalPrice,token,PayType.QR_PAY.value(),storeId,cashierId,payToken,PayType.CARD_PAY.value(),userId,list.get(0).getOpenid());
            if (CommonUtils.isNotEmpty(createOrder)) {
                if (!ResultUtils.isSuccess(createOrder)) {
                    return createOrder;
                }
                LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
                // The card is found by user ID together with the merchant token, so a user without
                // a card at this merchant is refused.
                LifeCircleMemberCard lifeCircleMemberCard = lifeCircleMemberCardMapper.getCardMsg(list.get(0).getId(),token);
                if(lifeCircleMemberCard != null){
                    BigDecimal money = order.getOrderSumprice();
                    // The balance is compared with orderSumprice while the deduction is realMoney,
                    // the price after the return rule: balance 300, orderSumprice 250 and
                    // realMoney 235 pass and leave 65.
                    if(lifeCircleMemberCard.getTotalAmount().compareTo(order.getOrderSumprice()) != -1){//如果会员卡上的金额够用

                        // The new balance is computed from the balance read above and passed along
                        // with that old balance; only exactly one updated row counts as success,
                        // otherwise the default failure map is returned.
                        int flage = lifeCircleMemberCardMapper.updateCardMoney((lifeCircleMemberCard.getTotalAmount().subtract((BigDecimal)createOrder.get("realMoney"))),lifeCircleMemberCard.getCardNo(),lifeCircleMemberCard.getTotalAmount());//扣除相应的金额
                        if(flage == 1){
                            //支付成功，需要产生订单动态
                            //生成一份订单动态数据
                            LifeCircleDynamic lifeCircleDynamic = new LifeCircleDynamic();
                            lifeCircleDynamic.setCardNo(lifeCircleMemberCard.getCardNo());
                            lifeCircleDynamic.setOrderSn(order.getOrderSn());
                            // The dynamic records orderSumprice as totalAmount and the return as
                            // additionalAmount.
                            lifeCircleDynamic.setTotalAmount(money);
                            lifeCircleDynamic.setStatus(Byte.valueOf("1"));
                            lifeCircleDynamic.setRechargeactId(0);
                            lifeCircleDynamic.setToken(order.getToken());
                            lifeCircleDynamic.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
                            lifeCircleDynamic.setPayTime(new Integer(TimeUtil.getNowTime() + ""));
                            // activityId is set only when a rule applied; createOrder counts these
                            // dynamics for the rule's use cap.
                            if (createOrder.get("activityId") != null) {//有满赠活动ID
                                lifeCircleDynamic.setActivityId((Integer) createOrder.get("activityId"));
                            }
                            lifeCircleDynamic.setAdditionalAmount((BigDecimal) createOrder.get("returnMoney")); //活动赠送
                            lifeCircleDynamic.setType(Byte.valueOf("3"));
                            lifeCircleDynamic.setMode(Byte.valueOf("2"));
                            lifeCircleDynamic.setUserId(list.get(0).getId());
                            int flage1 = lifeCircleDynamicMapper.insertSelective(lifeCircleDynamic);
                            if(flage1 == 1){
                                // The order is marked by number with the dynamic's pay time, so
                                // the order and the dynamic share one timestamp.
                                int flage2 = lifeCircleConsumeMapper.updatePayStatus(lifeCircleDynamic.getPayTime(),order.getOrderSn());//修改订单状态
                                if(flage2 == 1){
                                    HashMap<String, Object> param = Maps.newHashMap();
                                    param.put("order_sn",order.getOrderSn());
                                    param.put("quota",order.getAdditionalPrice());
                                    param.put("order_price",order.getOrderSumprice().setScale(2,RoundingMode.HALF_UP));
                                    param.put("store_name",lifeCircleStoreMapper.getStoreNameById(order.getStoreId()));
                                    param.put("total_fee",order.getOrderPrice());
                                    param.put("pay_time",TimeUtil.getDateStrByLong(lifeCircleDynamic.getPayTime() + ""));
                                    // The reported balance is recomputed from the balance read
                                    // before the update, not read back from the card.
                                    param.put("member_blance",lifeCircleMemberCard.getTotalAmount().subtract((BigDecimal)createOrder.get("realMoney")));
                                    resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                                    resultMap.put("msg", "支付成功！");
                                    resultMap.put("data", param);
                                }
                            }
                            // Marking rollback-only undoes the deduction, the dynamic and the
                            // order insert together, since all ran in this transaction; the
                            // failure map is still returned normally.
                            if(!ResultUtils.isSuccess(resultMap)){//已扣款而订单未完成，撤回扣款
                                TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                            }
                        }

                    }else{
                        // Insufficient balance returns before any deduction or dynamic is written.
                        resultMap.put("msg", "会员卡余额不足！");
                        return resultMap;
                    }
                }else{
                    resultMap.put("msg", "该用户还不是本店会员！");
                    return resultMap;
                }
            }
        }
        return resultMap;
    }

    /**
     * 会员卡付款码支付
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @param storeId
     * @param cashierId
     * @param payToken
     * @param ip
     * @return
     */
    @Override
    @Transactional
    public HashMap<String, Object> cardScanPay(String orderMoney, String additionalPrice, String token, String storeId,
                                               Integer cashierId, String payToken, String ip) {
        // Same card payment as cardQrcodePay, but the customer comes from a WeChat payment code:
        // authCode2openId converts it, and the resulting sub-openid picks the user.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");
        //根据付款码取到该用户的openid
        OpenIdResult openIdResult = null;
        String openId = null;
        try {
            // A WeixinException is caught and printed, leaving openIdResult null, so the method
            // returns the default failure without creating an order.
            openIdResult = WxConfig.getWeixinPayProxy().authCode2openId(payToken);
            System.err.println(openIdResult);
        } catch (WeixinException e) {
            e.printStackTrace();
            System.err.println(e);
        }
        // Only the sub-openid is used; a result without one is handled like a failed conversion.
        if(openIdResult != null && openIdResult.getSubOpenId() != null){
            openId = openIdResult.getSubOpenId();
            //查询该用户是否在用户表中
            Integer userId = null;
            // The user is looked up by openid alone; the card lookup below ties the user to this
            // merchant's token.
            com.valratix.saledian.merchant.model.LifeCircleUser lifeCircleUser = lifeCircleUserMapper.selectByOpenId(openId);
            if(lifeCircleUser != null){//判断该用户是不是本店会员
                userId = lifeCircleUser.getId();
                //下单
                HashMap<String, Object> createOrder = createOrder(orderMoney,additionalPrice,token,PayType.SCAN_PAY.value(),storeId,cashierId,payToken,PayType.CARD_PAY.value(),userId,openId);
                if (CommonUtils.isNotEmpty(createOrder)) {
                    if (!ResultUtils.isSuccess(createOrder)) {
                        return createOrder;
                    }
                    LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
                    LifeCircleMemberCard lifeCircleMemberCard = lifeCircleMemberCardMapper.getCardMsg(lifeCircleUser.getId(),token);
                    if(lifeCircleMemberCard != null){
                        BigDecimal money = order.getOrderSumprice();

                        LifeCircleDynamic lifeCircleDynamic;
                        // Same balance rule as cardQrcodePay: compare with orderSumprice, deduct
                        // realMoney.
                        if(lifeCircleMemberCard.getTotalAmount().compareTo(order.getOrderSumprice()) != -1){//如果会员卡上的金额够用
                            int flage = lifeCircleMemberCardMapper.updateCardMoney((lifeCircleMemberCard.getTotalAmount().subtract((BigDecimal)createOrder.get("realMoney"))),lifeCircleMemberCard.getCardNo(),lifeCircleMemberCard.getTotalAmount());//扣除相应的金额
                            if(flage == 1){
                                //支付成功，需要产生订单动态
                                //生成一份订单动态数据
                                lifeCircleDynamic = new LifeCircleDynamic();
                                lifeCircleDynamic.setCardNo(lifeCircleMemberCard.getCardNo());
                                lifeCircleDynamic.setTotalAmount(money);
                                lifeCircleDynamic.setStatus(Byte.valueOf("1"));
                                lifeCircleDynamic.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
                                lifeCircleDynamic.setPayTime(new Integer(TimeUtil.getNowTime() + ""));
                                lifeCircleDynamic.setRechargeactId(0);
                                if (createOrder.get("activityId") != null) {//有满赠活动ID
                                    lifeCircleDynamic.setActivityId((Integer) createOrder.get("activityId"));
                                }
                                lifeCircleDynamic.setAdditionalAmount((BigDecimal) createOrder.get("returnMoney")); //活动赠送
                                lifeCircleDynamic.setType(Byte.valueOf("3"));
                                lifeCircleDynamic.setToken(order.getToken());
                                lifeCircleDynamic.setMode(Byte.valueOf("2"));
                                lifeCircleDynamic.setOrderSn(order.getOrderSn());
                                lifeCircleDynamic.setUserId(lifeCircleUser.getId());
                                int flage1 = lifeCircleDynamicMapper.insertSelective(lifeCircleDynamic);
                                if(flage1 == 1){
                                    int flage2 = lifeCircleConsumeMapper.updatePayStatus(lifeCircleDynamic.getPayTime(),order.getOrderSn());//修改订单状态
                                    if(flage2 == 1){
                                        HashMap<String, Object> param = Maps.newHashMap();
                                        param.put("order_sn",order.getOrderSn());
                                        param.put("quota",order.getAdditionalPrice());
                                        param.put("order_price",order.getOrderSumprice().setScale(2,RoundingMode.HALF_UP));
                                        param.put("store_name",lifeCircleStoreMapper.getStoreNameById(order.getStoreId()));
                                        param.put("total_fee",order.getOrderPrice());
                                        param.put("pay_time",TimeUtil.getDateStrByLong(lifeCircleDynamic.getPayTime() + ""));
                                        param.put("member_blance",lifeCircleMemberCard.getTotalAmount().subtract((BigDecimal)createOrder.get("realMoney")));
                                        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                                        resultMap.put("msg", "支付成功！");
                                        resultMap.put("data", param);
                                    }
                                }
                                // As in cardQrcodePay, rollback-only takes back the deduction when
                                // the dynamic or the status update did not go through.
                                if(!ResultUtils.isSuccess(resultMap)){//已扣款而订单未完成，撤回扣款
                                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                                }
                            }

                        }else{
                            // This branch does not return early; it falls through to the single
                            // return below with the message set.
                            resultMap.put("msg", "会员卡余额不足！");
                        }
                    }else{
                        resultMap.put("msg", "该用户还不是本店会员！");
                    }
                }
            }
        }
        return resultMap;
    }

    /**
     * 订单查询
     * @param orderNo
     * @return
     */
    @Override
    public HashMap<String, Object> queryOrder(String orderNo,Integer type,String token) {
        // "status" stays 0 until payment is confirmed. The order must exist and belong to token;
        // otherwise the default failure comes back without a remote call.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        hashMap.put("msg","支付失败！");
        hashMap.put("status",0);
        LifeCircleConsume consume = lifeCircleConsumeMapper.getByOrderSn(orderNo);
        if(consume != null && token.equals(consume.getToken())){
            // An order already paid locally is answered from the database without a remote query.
            if(1 == consume.getPayStatus()){
                hashMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                hashMap.put("msg","支付成功");
                hashMap.put("status",1);
                HashMap<String, Object> data = getReturnData(orderNo, consume);
                hashMap.put("data",data);
            }else{
                //微信或生活圈商户单独查询该订单状态
                Map<String, Object> param = Maps.newHashMap();
                param.put("out_trade_no",orderNo);
                // Otherwise the remote query method is asked by out_trade_no, and the field
                // holding the trade status depends on the channel.
                ResultModel call = saledianOpenapiService.call("valratix.saledian.openapi.query.order", param);
                if(call.isSuccess()) {
                    JSONObject returnValue = (JSONObject) call.getReturnValue();
                    String tradeStatus = null;
                    int payStatus = 0;
                    // Orders stored with the Alipay pay type read trade_status; every other type,
                    // member card included, reads trade_state.
                    if(consume.getPayType() == PayType.ALIPAY_PAY.value()){//支付宝
                        tradeStatus = returnValue.getString("trade_status");
                        if(!StringUtils.isBlank(tradeStatus)){
                            if(AlipayTradeStatus.TRADE_SUCCESS.toString().equals(tradeStatus)){
                                payStatus = 1;
                            }else if (AlipayTradeStatus.WAIT_BUYER_PAY.toString().equals(tradeStatus)){
                                payStatus = 2;
                            }
                        }
                    }else{
                        tradeStatus = returnValue.getString("trade_state");
                        if(!StringUtils.isBlank(tradeStatus)){
                            if(WechatTradeStatus.SUCCESS.toString().equals(tradeStatus)){
                                payStatus = 1;
                            }else if (WechatTradeStatus.USERPAYING.toString().equals(tradeStatus)){
                                payStatus = 2;
                            }
                        }
                    }
                    // payStatus 1 means paid and 2 still paying; any other trade status leaves the
                    // default failure with status 0.
                    if(payStatus == 1){
                        //查询成功
                        hashMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                        hashMap.put("msg","支付成功");
                        hashMap.put("status",1);
                        // The receipt comes from getReturnVal, built from the local row plus the
                        // trade_no in the remote answer.
                        hashMap.put("data",getReturnVal(orderNo,returnValue.getString("trade_no")));
                    }else if(payStatus == 2){
                        hashMap.put("result",SaledianConstant.RESPONSE_PAY_USERPAYING);
                        hashMap.put("orderNo",orderNo);
                        hashMap.put("msg","用户支付中。。。");
                    }
                }else if ("100".equals(call.getErrorCode())){//用户支付中
                    hashMap.put("result",SaledianConstant.RESPONSE_PAY_USERPAYING);
                    hashMap.put("orderNo",orderNo);
                    hashMap.put("msg","用户支付中。。。");
                }else{
                    hashMap.put("status",0);
                    hashMap.put("msg",call.getErrorMessage());
                }
            }
        }
        return hashMap;
    }

    /**
     * Receipt for an order confirmed by the remote query: the same lines as getReturnData, but
     * pay_time is the current time, transaction_id comes from the caller, and the order is read
     * with selectOne on an entity holding only the order number.
     */
    public HashMap<String, Object> getReturnVal(String orderNo,String tradeNo){
        LifeCircleConsume lifeCircleConsume = new LifeCircleConsume();
        lifeCircleConsume.setOrderSn(orderNo);
        LifeCircleConsume consume = lifeCircleConsumeMapper.selectOne(lifeCircleConsume);
        LifeCircleStore store = lifeCircleStoreMapper.selectByPrimaryKey(consume.getStoreId());
        HashMap<String, Object> data = new HashMap<>();
        data.put("total_fee",consume.getOrderPrice());
        data.put("store_name",store.getStoreName());
        data.put("order_price",consume.getOrderSumprice().setScale(2,RoundingMode.HALF_UP));
        data.put("quota",consume.getAdditionalPrice());
        data.put("pay_time",TimeUtil.getDateStrByLong(TimeUtil.getNowTime() + ""));
        data.put("order_sn",orderNo);
        data.put("transaction_id",tradeNo);
        HashMap<String, Object> map = new HashMap<>();
        map.put("discount_name","商家优惠"+consume.getDiscount()+"折");
        map.put("discount_type",1);
        BigDecimal storeMoney = new BigDecimal("0").subtract(((consume.getOrderPrice().subtract(consume.getAutowipingzero())).subtract(consume.getOrderSumprice())).subtract(consume.getPreferentialAmount())).setScale(2,RoundingMode.HALF_UP);
        map.put("discount_fee",storeMoney);

        HashMap<String, Object> hashMap2 = new HashMap<>();
        hashMap2.put("discount_name","交易抹零");
        BigDecimal zeroMoney =  new BigDecimal("0").subtract(consume.getAutowipingzero()).setScale(2,RoundingMode.HALF_UP);
        hashMap2.put("discount_fee",zeroMoney);
        hashMap2.put("discount_type",2);

        HashMap<String, Object> hashMap3 = new HashMap<>();
        // Pay type 2 gets the Alipay label and every other type the WeChat label; there is no
        // member card label here.
        hashMap3.put("discount_name",Byte.valueOf("2").equals(consume.getPayType()) ? "支付宝支付立减优惠" : "微信支付立减优惠");
        hashMap3.put("discount_type",3);
        // couponFee is fixed at zero here, so the pay-channel line always shows zero.
        BigDecimal couponFee = new BigDecimal("0");
        BigDecimal wxRandom = null;
        if(couponFee.compareTo(new BigDecimal("100")) >= 0){
            wxRandom = CommonUtils.isEmpty(couponFee)  ? new BigDecimal("0") : new BigDecimal("0").subtract(couponFee).divide(new BigDecimal("100")).setScale(2,RoundingMode.HALF_UP);
        }else{
            wxRandom = CommonUtils.isEmpty(couponFee) ?  new BigDecimal("0") : new BigDecimal("0").subtract(couponFee).setScale(2,RoundingMode.HALF_UP);
        }
        hashMap3.put("discount_fee",wxRandom);
        HashMap<String, Object> hashMap4 = new HashMap<>();
        hashMap4.put("discount_name","友店随机立减优惠");
        BigDecimal saleDianRandom = new BigDecimal("0").subtract(FSUtils.getBigDecimalNullSafe(consume.getPreferentialAmount()).setScale(2,RoundingMode.HALF_UP));
        hashMap4.put("discount_fee",saleDianRandom);
        hashMap4.put("discount_type",4);
        List<HashMap<String, Object>> lists = new ArrayList<>();
        lists.add(map);
        lists.add(hashMap2);
        lists.add(hashMap3);
        lists.add(hashMap4);
        // Sorted as in getReturnData, largest discount first.
        Collections.sort(lists, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                return new BigDecimal(o1.get("discount_fee").toString()).compareTo(new BigDecimal(o2.get("discount_fee").toString()));
            }
        });
        data.put("discount",lists);
        return data;
    }

    /**
     * 收款角色鉴权
     * @param accountToken
     * @param uid
     * @return
     */
    @Override
    public HashMap<String, Object> checkReceivablesRole(String accountToken, Integer uid) {
        // Collection is allowed unless the token's lifetime total_fee over its finance rows
        // exceeds 100000; an account with auth status 2 passes at once, before any sum is taken.
        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        LifeCircleAccount lifeCircleAccount = lifeCircleAccountMapper.getLifeCircleAccount(accountToken);
        if (lifeCircleAccount != null && "2".equals(lifeCircleAccount.getAuthStatus().toString())) {
            return hashMap;
        }
        //开始检查是否超过10W
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        lifeCircleFinanceExample.or().andTokenEqualTo(accountToken);
        lifeCircleFinanceExample.setSumColumn("total_fee");
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(lifeCircleFinanceExample);
        // A null sum, as with no rows, passes, and so does exactly 100000; 100000.01 fails.
        if (sumByExample != null && sumByExample.compareTo(new BigDecimal(100000)) > 0) {
            hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            // The failure map carries the auth status and account type so the client can choose
            // its prompt; both are null when no account row exists.
            hashMap.put("auth_stauts", lifeCircleAccount != null ? lifeCircleAccount.getAuthStatus() : null);
            hashMap.put("type", lifeCircleAccount != null ? lifeCircleAccount.getType() : null);
            Integer parentId = usersMapper.getParentId(uid);
            // A positive parent ID marks a sub-account, which is told to have the main account
            // verify; any other user is told to verify from the withdrawal account page.
            if(parentId != null && parentId > 0) {
                hashMap.put("msg", "为保证交易安全，请登录账户主账号进行实名认证后，再进行交易");
            }else{
                hashMap.put("msg", "尊敬的商家，为保证交易安全，请您进入【提现账户】点击头像进行实名认证之后，再进行交易");
            }
        }
        return hashMap;
    }
}
