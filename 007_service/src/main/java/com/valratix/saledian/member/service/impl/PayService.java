/*
 * Runs a member-card recharge paid through WeChat Pay in two phases that share one generated order
 * number. createOrder works out the logged-in user, the store, the marketing bonus and the
 * recharge-activity gift. It stores an unpaid dynamic row and an unpaid consume row, requests a
 * WeChat unified order, and returns signed parameters for the client to start payment. queryOrder
 * takes that order number and asks WeChat for the trade state. On success it marks both rows paid,
 * writes a finance row, calls the bank request in qingFen, and credits the card with paid amount
 * plus bonus plus gift, all in one database transaction. Both methods answer with a map whose
 * "result" and "msg" are preset to failure and overwritten on success or on a few named outcomes.
 */
package com.valratix.saledian.member.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.member.common.Constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.LifeCircleUtils;
import com.valratix.saledian.member.common.utils.TimeUtil;
import com.valratix.saledian.member.common.utils.wx.RandomStringGenerator;
import com.valratix.saledian.member.dao.LifeCircleFinanceMapperExt;
import com.valratix.saledian.member.dao.LifecircleAccountMapperExt;
import com.valratix.saledian.member.dao.LifecircleConsumeMapperExt;
import com.valratix.saledian.member.dao.LifecircleDynamicMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.dao.LifecircleNoticeMapperExt;
import com.valratix.saledian.member.dao.LifecircleRechargeactMapperExt;
import com.valratix.saledian.member.dao.LifecircleStoreMapperExt;
import com.valratix.saledian.member.dao.LifecircleUserMapperExt;
import com.valratix.saledian.member.dao.UsersMapperExt;
import com.valratix.saledian.member.model.LifeCircleFinance;
import com.valratix.saledian.member.model.LifecircleAccount;
import com.valratix.saledian.member.model.LifecircleConsume;
import com.valratix.saledian.member.model.LifecircleDynamic;
import com.valratix.saledian.member.model.LifecircleNotice;
import com.valratix.saledian.member.model.LifecircleRechargeact;
import com.valratix.saledian.member.service.IPayInfoService;
import com.valratix.saledian.member.service.IPayService;
import com.valratix.saledian.member.service.wx.OrderQueryRequestData;
import com.valratix.saledian.member.service.wx.Signature;
import com.valratix.saledian.member.service.wx.UnifiedOrderRequestData;
import com.valratix.saledian.member.service.wx.WeixinUtils;
import com.github.pagehelper.StringUtil;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.transaction.annotation.Transactional;
import org.springframework.transaction.interceptor.TransactionAspectSupport;

@Service
public class PayService implements IPayService {

    private static final Logger logger = LoggerFactory.getLogger(PayService.class);

    /**
     * Application id and merchant number go into every unified-order and order-query request built
     * here; PARTNER_KEY is passed to those requests and also signs the client payment parameters
     * in createOrder.
     */
    private static final String APP_ID = "YOUR_WECHAT_APP_ID";        //appid
    private static final String MCH_ID = "YOUR_WECHAT_MCH_ID";        //商户号

    private static final String PARTNER_KEY = "YOUR_WECHAT_PARTNER_KEY"; //商户KEY

    @Resource
    private LifecircleNoticeMapperExt lifecircleNoticeMapperExt;

    @Resource
    private LifecircleDynamicMapperExt lifecircleDynamicMapperExt;

    @Resource
    private LifeCircleFinanceMapperExt lifeCircleFinanceMapperExt;

    @Resource
    private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;

    @Resource
    private LifecircleUserMapperExt lifecircleUserMapperExt;

    @Resource
    private LifecircleConsumeMapperExt lifecircleConsumeMapperExt;

    @Resource
    private LifecircleAccountMapperExt lifecircleAccountMapperExt;

    @Resource
    private LifecircleRechargeactMapperExt lifecircleRechargeactMapperExt;

    @Resource
    private LifecircleStoreMapperExt lifecircleStoreMapperExt;

    @Resource
    private UsersMapperExt usersMapperExt;

    /**
     * Turns the access token into the logged-in member whose uid createOrder uses as userId.
     */
    @Resource
    private UserService userService;

    /**
     * Builds the order details that queryOrder returns once an order is paid.
     */
    @Resource
    private IPayInfoService payInfoService;

    @Override
    public HashMap<String, Object> createOrder(Double orderMoney, String cardNo, String token, String accessToken, String ip) {

        // The preset -200 reply is what every early return and the catch block hand back, so any
        // unhandled case reads as a failed order.
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", -200);
        resultMap.put("msg", "下单失败！");
        try {

            // A missing login makes this call throw, which the catch below turns into the preset
            // failure reply.
            Integer userId = userService.getLoginInfo(accessToken).getUid();

            //获取商户信息
            LifecircleAccount lifecircleAccount = lifecircleAccountMapperExt.selectByToken(token);
            // An order is refused when the merchant has no sub-account id, since qingFen needs
            // that id for the bank request after payment.
            if (StringUtil.isEmpty(lifecircleAccount.getCustAcctId())) {

                resultMap.put("msg", "商户未创建子账号");
                return resultMap;
            }

            //获取店铺id
            Integer storeId = getStoreId(token, userId);

            //获取营销的活动
            LifecircleNotice lifecircleNotice = lifecircleNoticeMapperExt.selectByStoreId(token, "1");
            // moneys holds totalAmount (orderMoney as text), additionalAmount (marketing bonus,
            // "0" when none) and type "1" or "2"; getDynamic copies all three onto the pending
            // record.
            HashMap<String, String> moneys = getMoney(orderMoney, userId, lifecircleNotice);

            //封装lifecircleDynamic对象
            LifecircleDynamic lifecircleDynamic = getDynamic(cardNo, moneys, userId, token, lifecircleNotice);

            //封装LifecircleConsume对象
            LifecircleConsume lifecircleConsume = getConsume(lifecircleDynamic, storeId);

            //插入数据库
            if ((lifecircleDynamicMapperExt.insertDynamic(lifecircleDynamic)) < 1
                    || (lifecircleConsumeMapperExt.insertConsume(lifecircleConsume)) < 1
                    ) {
                // The inserts short-circuit: if the dynamic insert fails, the consume insert is
                // not attempted. Past this point the unified order is sent for orderMoney in fen,
                // converted through its text form so a double such as 12.34 becomes exactly 1234;
                // longValue drops any third decimal, so 12.345 would become 1234.
                return resultMap;
            }

            //封装微信请求对象
            UnifiedOrderRequestData unifiedOrderRequestData =
                    new UnifiedOrderRequestData(
                            lifecircleStoreMapperExt.selectNameByStoreid(lifecircleConsume.getStoreId()),
                            new BigDecimal(orderMoney.toString()).multiply(new BigDecimal(100)).longValue(),
                            ip,
                            lifecircleDynamic.getOrderSn(),
                            APP_ID,
                            MCH_ID,
                            PARTNER_KEY);

            //微信预下单
            Map<String, String> unifiedOrder = WeixinUtils.unifiedOrder(unifiedOrderRequestData);
            logger.info("微信下单接口返回信息={}", JSON.toJSONString(unifiedOrder));
            // No reply at all from WeChat returns the preset failure.
            if (CommonUtils.isEmpty(unifiedOrder)) {
                return resultMap;
            }

            // return_code is the transport-level status; when it is not SUCCESS the reply carries
            // RESPONSE_FAIL_CODE and WeChat's return_msg if one was given.
            if (CommonUtils.isEmpty(unifiedOrder.get("return_code")) || !"SUCCESS".equals(unifiedOrder.get("return_code"))) {
                resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                resultMap.put("msg", CommonUtils.isEmpty(unifiedOrder.get("return_msg")) ? "下单失败！" : unifiedOrder.get("return_msg"));
                return resultMap;
            }

            // return_code succeeded but result_code did not, so the order itself was rejected; the
            // caller gets the generic preset failure without WeChat's reason.
            if (!CommonUtils.isNotEmpty(unifiedOrder.get("result_code")) || !"SUCCESS".equals(unifiedOrder.get("result_code"))) {
                return resultMap;
            }


            // These six fields, signed with PARTNER_KEY, are what the WeChat app payment call
            // needs; orderNo is added after signing, so it is outside the signature but lets the
            // same number be given to queryOrder.
            HashMap<String, Object> params = new HashMap<>();
            params.put("appid", unifiedOrder.get("appid"));
            params.put("partnerid", unifiedOrder.get("mch_id"));
            params.put("prepayid", unifiedOrder.get("prepay_id"));
            params.put("package", "Sign=WXPay");
            params.put("noncestr", RandomStringGenerator.getRandomStringByLength(32));
            params.put("timestamp", TimeUtil.getNowTimestamp());
            String sign = Signature.getSign(params, PARTNER_KEY);
            params.put("sign", sign);
            params.put("orderNo", lifecircleDynamic.getOrderSn());


            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "下单成功！");
            resultMap.put("data", params);
            return resultMap;
        } catch (Exception e) {

            // Any exception, including a null from a lookup above, is logged and the preset
            // failure is returned instead of being thrown.
            logger.info("createOrder异常={}", e);
            return resultMap;
        }

    }

    /**
     * One transaction covers all writes. A step that reports zero affected rows marks it
     * rollback-only and returns the failure map. Because the method declares no checked
     * exceptions, anything rethrown from the catch is unchecked, which Spring rolls back by
     * default.
     */
    @Override
    @Transactional
    public HashMap<String, Object> queryOrder(String orderNo) {

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("result", -200);
        hashMap.put("msg", "支付失败");
        try {

            //获取卡号
            LifecircleDynamic orderDynamic = lifecircleDynamicMapperExt.selectAllByOrderSn(orderNo);
            LifecircleConsume lifecircleConsume = lifecircleConsumeMapperExt.selectByOrdersn(orderNo);
            // An unknown order number, missing from either table, returns the preset failure.
            if (orderDynamic == null || lifecircleConsume == null) {
                return hashMap;
            }
            String cardNo = orderDynamic.getCardNo();

            //判断支付状态，避免重复查询
            if ("1".equals(lifecircleConsume.getPayStatus().toString())) {

                hashMap.put("result", 200);
                hashMap.put("msg", "支付成功");

                HashMap<String, Object> data = payInfoService.rechargeOrderInfo(lifecircleConsume, cardNo);

                hashMap.put("data", data);
                return hashMap;
            }

            OrderQueryRequestData orderQueryRequestData =
                    new OrderQueryRequestData(orderNo, APP_ID, MCH_ID, PARTNER_KEY);
            Map<String, String> orderQuery = WeixinUtils.orderQuery(orderQueryRequestData);

            logger.info("微信返回结果:orderQuery={}", orderQuery);

            if (orderQuery.isEmpty()) {
                return hashMap;
            }

            // SUCCESS credits the card, USERPAYING gets -104, and any other state, such as NOTPAY
            // or CLOSED, returns the preset failure with nothing written.
            String status = orderQuery.get("trade_state");
            if (CommonUtils.isEmpty(status)) {
                return hashMap;
            }

            if ("SUCCESS".equals(status)) {

                //更新订单状态
                if (!updateStatus(orderNo)) {
                    // updateStatus may have marked the dynamic row paid before the consume update
                    // failed; rolling back keeps the two rows from disagreeing.
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return hashMap;
                }


                //将数据插入到数据库finance
                LifeCircleFinance finance = getFinance(lifecircleConsume, orderQuery);
                // getFinance reads total_fee from WeChat's reply, so the amount recorded and sent
                // to qingFen is what WeChat reports, in yuan.
                if ((lifeCircleFinanceMapperExt.insertFinance(finance)) < 1) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return hashMap;
                }

                //进行清分操作
                qingFen(finance.getTotalFee(), orderNo,lifecircleConsume.getToken());

                //充值
                LifecircleDynamic lifecircleDynamic = lifecircleDynamicMapperExt.selectTotalFeeByOrderSn(orderNo);
                // The card is credited paid amount plus marketing bonus plus activity gift,
                // re-read from the stored row; for example 100 paid, 10 bonus and 5 gift add 115.
                BigDecimal totalMoney = (lifecircleDynamic.getTotalAmount().add(lifecircleDynamic.getAdditionalAmount().add(lifecircleDynamic.getRechargeactAmount())));
                // A failed credit rolls back the status updates and the finance row written above.
                if (!updateMemberCardMoney(cardNo, orderNo, totalMoney)) {
                    TransactionAspectSupport.currentTransactionStatus().setRollbackOnly();
                    return hashMap;
                }

                //获取返回的信息
                HashMap<String, Object> data = payInfoService.rechargeOrderInfo(lifecircleConsume, cardNo);
                // Any result and msg keys in the info map are dropped, so only the outer map
                // carries the status.
                data.remove("result");
                data.remove("msg");
                hashMap.put("data", data);

                hashMap.put("result", 200);
                hashMap.put("msg", "支付成功");

                logger.info("qureyOrder.result:{}", JSON.toJSONString(hashMap));
                return hashMap;

            }

            //用户支付中
            if ("USERPAYING".equals(status)) {
                // Nothing has been written on this path, so the same order number can be queried
                // again later.
                hashMap.put("result", -104);
                hashMap.put("msg", "用户输入密码中。。。");
            }
            return hashMap;
        } catch (Exception e) {
            logger.info("queryOrder异常={}", e);
            throw e;
        }

    }

    /**
     * 封装dynamic对象
     * @param cardNo
     * @param moneys
     * @param userId
     * @param token
     * @param lifecircleNotice
     * @return
     */
    private LifecircleDynamic getDynamic(String cardNo, HashMap<String, String> moneys, int userId, String token, LifecircleNotice lifecircleNotice) {

        // Builds the unpaid recharge record; getLifeMoney works out the activity gift from
        // totalAmount, and status 0 stays until updateStatus sets 1 after payment.
        LifecircleDynamic lifecircleDynamic = new LifecircleDynamic();

        BigDecimal totalAmount = new BigDecimal(moneys.get("totalAmount"));
        HashMap<String, Object> maps = getLifeMoney(totalAmount, userId);
        lifecircleDynamic.setCardNo(cardNo);
        lifecircleDynamic.setTotalAmount(totalAmount);
        lifecircleDynamic.setAdditionalAmount(new BigDecimal(moneys.get("additionalAmount")));
        lifecircleDynamic.setRechargeactAmount(new BigDecimal(maps.get("rechargeactAmount").toString()));
        lifecircleDynamic.setMode(Byte.parseByte("1"));
        lifecircleDynamic.setCreateTime(DateUtil.getNow());
        // Order number is DateUtil.getNowTime() text followed by a random value in [100000,
        // 999999), so the suffix always has six digits; this is the out_trade_no WeChat sees and
        // the key queryOrder looks up.
        lifecircleDynamic.setOrderSn((DateUtil.getNowTime()) + (RandomUtils.nextLong(100000, 999999)));
        lifecircleDynamic.setStatus(Byte.parseByte("0"));
        lifecircleDynamic.setToken(token);
        lifecircleDynamic.setUserId(userId);
        // Type is "2" when getMoney applied the marketing notice and "1" otherwise.
        lifecircleDynamic.setType(Byte.parseByte(moneys.get("type").toString()));

        // The activity id is recorded whenever a notice exists, even when getMoney gave no bonus
        // because its use limit was reached.
        if (lifecircleNotice != null) {
            lifecircleDynamic.setActivityId(lifecircleNotice.getId());
        }

        // With no qualifying recharge activity, getLifeMoney leaves id "0", so the record stores
        // 0.
        lifecircleDynamic.setRechargeactId(Integer.parseInt(String.valueOf(maps.get("id"))));

        logger.info("封装lifecircleDynamic对象：lifecircleDynamic={}", JSON.toJSONString(lifecircleDynamic));
        return lifecircleDynamic;
    }

    /**
     * 封装consume对象
     * @param lifecircleDynamic
     * @param storeId
     * @return
     */
    private LifecircleConsume getConsume(LifecircleDynamic lifecircleDynamic, int storeId) {

        // Commission is figured on totalAmount only, and the same rate and fee are stored as both
        // merchant and agent commission below.
        HashMap<String, BigDecimal> maps = getCommission(lifecircleDynamic.getToken(), lifecircleDynamic.getTotalAmount());
        LifecircleConsume lifecircleConsume = new LifecircleConsume();
        lifecircleConsume.setStoreId(storeId);
        lifecircleConsume.setOrderSn(lifecircleDynamic.getOrderSn());
        lifecircleConsume.setOrderPrice(lifecircleDynamic.getTotalAmount());
        lifecircleConsume.setPayStatus(Byte.parseByte("0"));
        lifecircleConsume.setDiscount("10");
        lifecircleConsume.setUserId(lifecircleDynamic.getUserId());
        // Order sum is paid amount plus activity gift and leaves out the marketing bonus: 100 paid
        // with a 5 gift gives 105.
        lifecircleConsume.setOrderSumprice(lifecircleDynamic.getRechargeactAmount().add((lifecircleDynamic.getTotalAmount())));
        lifecircleConsume.setCreateTime(DateUtil.getNow());
        lifecircleConsume.setToken(lifecircleDynamic.getToken());
        // A user id with no user row throws here, and createOrder turns that into its failure
        // reply.
        lifecircleConsume.setOpenid(lifecircleUserMapperExt.getOneById(lifecircleDynamic.getUserId()).getOpenid());
        lifecircleConsume.setType(Byte.parseByte("2"));
        //佣金比例
        lifecircleConsume.setRateFee(maps.get("rate"));
        lifecircleConsume.setFee(maps.get("fee"));
        //支付方式
        lifecircleConsume.setPayType(Byte.parseByte("1"));
        //实际付款金额
        lifecircleConsume.setCashFee(lifecircleDynamic.getTotalAmount());
        //收款模式
        lifecircleConsume.setMode(Byte.parseByte("2"));
        //设置uid
        int uid = lifecircleMemberCardMapperExt.selectByCardNo(lifecircleDynamic.getCardNo()).getUid();
        // uid is the member card's owner, looked up by card number, and it also picks the agent
        // below.
        lifecircleConsume.setUid(uid);
        //设置vip赠送金额
        lifecircleConsume.setRechargeactAmount(lifecircleDynamic.getRechargeactAmount());
        //设置vip限时活动id
        lifecircleConsume.setRechargeactId(lifecircleDynamic.getRechargeactId());
        //设置代理商id
        lifecircleConsume.setAgentId(usersMapperExt.selectBelongByToken(uid));
        //设置代理商佣金
        lifecircleConsume.setCommissionRateFee(maps.get("rate"));
        lifecircleConsume.setCommissionFee(maps.get("fee"));

        logger.info("封装consume：lifecircleConsume={}", JSON.toJSONString(lifecircleConsume));

        return lifecircleConsume;
    }

    /**
     * 封装lifecircleFinance对象
     * @param lifecircleConsume
     * @param map
     * @return
     */
    private LifeCircleFinance getFinance(LifecircleConsume lifecircleConsume, Map<String, String> map) {


        // Joins WeChat's query reply (transaction id, total_fee, bank type) with amounts stored on
        // the consume row; total_fee arrives in fen and is divided by 100 to 2 places, half-up, so
        // "1234" gives 12.34.
        LifeCircleFinance finance = new LifeCircleFinance();

        finance.setTradeNo(map.get("transaction_id"));
        finance.setOutTradeNo(lifecircleConsume.getOrderSn());

        //将金额转换成元
        finance.setTotalFee(new BigDecimal(map.get("total_fee")).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));

        finance.setCreateTime(DateUtil.getNow());

        finance.setStoreId(lifecircleConsume.getStoreId());

        //佣金
        finance.setRateFee(lifecircleConsume.getRateFee());
        finance.setPoundage(lifecircleConsume.getFee());
        finance.setToken(lifecircleConsume.getToken());

        finance.setBankType(map.get("bank_type"));

        //实际支付金额
        finance.setCashFee(lifecircleConsume.getCashFee());

        //优惠券优惠
        finance.setCouponFee(lifecircleConsume.getCouponFee());

        //获取营销优惠
        finance.setLifeFee(lifecircleConsume.getPreferentialAmount());

        //设置vip赠送金额
        finance.setRechargeactAmount(lifecircleConsume.getRechargeactAmount());

        //设置支付方式
        finance.setPayType(Byte.parseByte("1"));

        //设置uid
        finance.setUid(lifecircleConsume.getUid());

        //设置清分订单号
        finance.setAllocateLogNo(map.get("allocateLogNo"));

        //设置代理商id
        finance.setAgentId(lifecircleConsume.getAgentId());

        //设置代理商佣金
        finance.setCommissionFee(lifecircleConsume.getCommissionFee());
        finance.setCommissionRateFee(lifecircleConsume.getCommissionRateFee());

        logger.info("封装finance：finance={}", JSON.toJSONString(finance));
        return finance;
    }

    /**
     * 获取店铺id
     * @param token
     * @param userId
     * @return
     */
    private Integer getStoreId(String token, int userId) {

        // Store lookup falls back in three steps: the store on this user's earlier records for the
        // token, then a store tied to a notice for the token, then any store for the token. A null
        // result fails when unboxed into getConsume's int parameter, which createOrder reports as
        // a failed order.
        Integer storId = lifecircleDynamicMapperExt.selectStoreId(token, userId);
        if (storId != null) {
            return storId;
        }
        storId = lifecircleStoreMapperExt.selectOneByTokenAndNotice(token);
        if (storId != null) {
            return storId;
        }

        storId = lifecircleStoreMapperExt.selectOneByToken(token);

        return storId;
    }

    /**
     * 更新状态
     * @param orderNo
     * @return
     */
    private boolean updateStatus(String orderNo) {


        // The dynamic row is updated first and the consume row second; the first update that
        // touches no row returns false, and queryOrder rolls back whatever was already changed.
        if ((lifecircleDynamicMapperExt.updateStatusByOrderSn(orderNo, Byte.parseByte("1"), DateUtil.getNow())) < 1) {
            return false;
        }

        if ((lifecircleConsumeMapperExt.updateStatusByOrderSn(orderNo, Byte.parseByte("1"), DateUtil.getNow())) < 1) {
            return false;
        }

        return true;
    }

    /**
     * 更新会员卡余额
     * @param cardNo
     * @param orderNo
     * @param additionalAmount
     * @return
     */
    private boolean updateMemberCardMoney(String cardNo, String orderNo, BigDecimal additionalAmount) {


        // Adds the given amount to the card, then reads back the new balance and stores it on the
        // order's dynamic row; the read runs in the caller's transaction, so it sees the add.
        if ((lifecircleMemberCardMapperExt.addMoney(cardNo, additionalAmount)) < 1) {
            return false;
        }
        BigDecimal totalAmount = new BigDecimal(lifecircleMemberCardMapperExt.selectMoneyByCardno(cardNo));

        if ((lifecircleDynamicMapperExt.updateBalanceByOrderSn(orderNo, totalAmount)) < 1) {
            return false;
        }

        return true;
    }

    /**
     * 处理充值优惠
     * @param orderMoney
     * @param userId
     * @param lifecircleNotice
     * @return
     */
    private HashMap<String, String> getMoney(Double orderMoney, int userId, LifecircleNotice lifecircleNotice) {

        // Defaults mean no bonus; Double.toString gives text such as "100.0", which BigDecimal
        // later parses exactly.
        HashMap<String, String> map = Maps.newHashMap();
        map.put("totalAmount", orderMoney.toString());
        map.put("additionalAmount", "0");
        map.put("type", "1");

        //说明没有营销
        if (lifecircleNotice == null) {
            logger.info("payService.getMoney---->map={}", JSON.toJSONString(map));
            return map;
        }

        //说明营销用完
        if (lifecircleNotice.getIsLimit() == 1
                &&
                lifecircleDynamicMapperExt.countByActivityIdAndUserid(lifecircleNotice.getId(), userId)
                        >= lifecircleNotice.getConsumptionReturnNum()) {
            logger.info("payService.getMoney---->map={}", JSON.toJSONString(map));
            return map;
        }

        // The two comma-separated lists are passed with the notice's return mode to
        // LifeCircleUtils.getConsumeReturn, which yields the bonus.
        String[] rechargeAmount = lifecircleNotice.getRechargeAmount().split(",");
        String[] rechargeReturn = lifecircleNotice.getRechargeReturn().split(",");
        BigDecimal additionalAmount = LifeCircleUtils.getConsumeReturn(
                new BigDecimal(orderMoney.toString()),
                lifecircleNotice.getConsumReturnMode(),
                rechargeAmount,
                rechargeReturn);


        map.put("additionalAmount", additionalAmount.toString());
        // Type becomes "2" whenever a bonus was computed, even if it comes out as zero.
        map.put("type", "2");

        logger.info("payService.getMoney---->map={}", JSON.toJSONString(map));
        return map;
    }

    /**
     * 充值活动处理
     * @param orderMoney
     * @param userId
     * @return
     */
    private HashMap<String, Object> getLifeMoney(BigDecimal orderMoney, int userId) {

        // Defaults mean no gift; only the first activity listed for today's date and weekday is
        // considered.
        HashMap<String, Object> maps = new HashMap<>();
        maps.put("rechargeactAmount", new BigDecimal("0"));
        maps.put("id", "0");
        List<LifecircleRechargeact> list =
                lifecircleRechargeactMapperExt.selectByDay(DateUtil.getNow(), DateUtil.getWeekOfDate());

        if (list.isEmpty()) {
            logger.info("payService.getLifeMoney---->map={}", JSON.toJSONString(maps));
            return maps;
        }

        //判断是否超过活动开始前几天的限制
        if (DateUtil.getNow() > list.get(0).getStartTime() + 24 * 60 * 60 * list.get(0).getLimitBeforedays()) {
            logger.info("超过活动开始前几天的限制");
            return maps;
        }
        //超过活动次数
        if (lifecircleDynamicMapperExt.countByUseridAndRechaid(userId, list.get(0).getId()) >= list.get(0).getLimitBeforenums()) {
            logger.info("超过活动次数");
            return maps;
        }

        //超过活动赠送的总金额
        BigDecimal giftSum = lifecircleDynamicMapperExt.sumByUseridAndRechaid(userId, list.get(0).getId());
        // Compared strictly: a sum equal to usedMoneyAmount still qualifies.
        if (giftSum != null && giftSum.compareTo(list.get(0).getUsedMoneyAmount()) == 1) {
            logger.info("超过活动赠送的总金额");
            return maps;
        }

        //充值金额未达到活动门槛
        if (orderMoney.compareTo(list.get(0).getRechargeMoney()) == -1) {
            logger.info("payService.getLifeMoney---->map={}", JSON.toJSONString(maps));
            return maps;
        }

        //计算赠送的金额
        BigDecimal giftAmount = list.get(0).getGiftAmount();
        //计算剩下的优惠金额
        BigDecimal remainAmount = list.get(0).getMoneyAmount().subtract(list.get(0).getUsedMoneyAmount());
        // The gift is capped by the remaining budget: moneyAmount 1000 with 990 used and a 20 gift
        // yields 10.
        maps.put("rechargeactAmount", giftAmount.compareTo(remainAmount) == 1 ? remainAmount : giftAmount);
        maps.put("id", list.get(0).getId());

        logger.info("payService.getLifeMoney---->map={}", JSON.toJSONString(maps));
        return maps;
    }

    /**
     * 提取佣金
     * @param token
     * @param orderMoney
     * @return rate:佣金比例，fee:提取的金额
     */
    private HashMap<String, BigDecimal> getCommission(String token, BigDecimal orderMoney) {

        // Fee is orderMoney times rate, unrounded; 100.0 at rate 0.006 gives 0.6000.
        HashMap<String, BigDecimal> maps = new HashMap<>();
        BigDecimal rate = lifecircleAccountMapperExt.selectRateByToken(token);
        //未配置费率时佣金为0
        if (rate == null) {
            maps.put("fee", new BigDecimal("0"));
            maps.put("rate", new BigDecimal("0"));
            logger.info("payService.getCommission---->map={}", JSON.toJSONString(maps));
            return maps;
        }

        //提取的费用
        BigDecimal fee = orderMoney.multiply(rate);
        maps.put("fee", fee);
        maps.put("rate", rate);

        logger.info("payService.getCommission---->map={}", JSON.toJSONString(maps));
        return maps;
    }

    /**
     * 银行接口清分
     * @param tranAmount
     * @param orderNo
     * @param token
     * @return
     */
    public boolean qingFen(BigDecimal tranAmount, String orderNo,String token) {

        // Returns false before any bank call when the token has no account or the account has no
        // sub-account id.
        LifecircleAccount lifecircleAccount = lifecircleAccountMapperExt.selectByToken(token);
        if (lifecircleAccount == null) {
            return false;
        }

        String custAcctId = lifecircleAccount.getCustAcctId();
        if (StringUtil.isEmpty(custAcctId)) {
            return false;
        }

        //封装请求参数对象
        HashMap<String, Object> param = new HashMap<>();
        param.put("custAcctId", custAcctId);
        param.put("thirdCustId", lifecircleAccount.getUid().toString());
        // tranAmount is sent as yuan text, as produced by getFinance, for example "12.34".
        param.put("tranAmount", tranAmount.toString());
        param.put("orderNo", orderNo);


        //请求银行清分接口
        HashMap<String, Object> result = BankUtil.postBankInterce(param, SaledianConstant.BANK_SERVER_URL_QINGFEN);
        logger.info("清分result={}", result);
        // Only a "200" result from the bank reply counts as success; any other value returns
        // false.
        if ("200".equals(result.get("result").toString())) {
            logger.error("订单号={}清分成功", orderNo);
            return true;
        }
        logger.error("订单号={}清分失败", orderNo);
        return false;
    }
}
