/*
 * Records a successful payment for an order and works out the fee split that goes with it.
 * payBySuccess marks the order paid through updateOrder, which prices each share from the rate
 * table built by getUsersFeeRate. It then writes the finance row through insertFinance, which also
 * credits the balance or queues an allocation, and last it queues callback messages. Rates come
 * from a chain of sources: the user's fee row, the agent's row, the sub-config row and the
 * SaledianConstant defaults. getAgentFeeRate and setUsersFee write new or refreshed rows back
 * while a price is being worked out. Count checks on the child and finance tables let a repeated
 * callback for the same order pass without writing a second row.
 */
package com.valratix.saledian.openapi.service.business;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.openapi.common.constants.SaledianConstant;
import com.valratix.saledian.openapi.common.enums.LFPayType;
import com.valratix.saledian.merchant.commons.utils.BigDecimalUtils;
import com.valratix.saledian.merchant.commons.utils.CamelUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.openapi.dao.TpAgentFeeMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleAccountMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleConsumeChildrenMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleConsumeMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleFinanceMapperExt;
import com.valratix.saledian.openapi.dao.TpSubadminFeeMapperExt;
import com.valratix.saledian.openapi.dao.TpUserMapperExt;
import com.valratix.saledian.openapi.dao.TpUsersFeeMapperExt;
import com.valratix.saledian.openapi.dao.TpUsersMapperExt;
import com.valratix.saledian.openapi.dao.TpWxuserMapperExt;
import com.valratix.saledian.openapi.facade.business.IMQService;
import com.valratix.saledian.openapi.facade.business.IOrderService;
import com.valratix.saledian.openapi.facade.business.IPayService;
import com.valratix.saledian.openapi.facade.business.IPingAnBankService;
import com.valratix.saledian.openapi.model.TpAgentFee;
import com.valratix.saledian.openapi.model.TpLifecircleAccount;
import com.valratix.saledian.openapi.model.TpLifecircleConsume;
import com.valratix.saledian.openapi.model.TpLifecircleConsumeChildren;
import com.valratix.saledian.openapi.model.TpLifecircleFinance;
import com.valratix.saledian.openapi.model.TpSubadminFee;
import com.valratix.saledian.openapi.model.TpUsersFee;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Holds no mutable fields of its own: every value passed between methods goes through arguments,
 * returned maps or the tables.
 */
@Service
public class PayService implements IPayService {

    public static final Logger logger = LoggerFactory.getLogger(PayService.class);

    @Resource
    private IOrderService orderService;

    @Resource
    private TpLifecircleFinanceMapperExt tpLifecircleFinanceMapperExt;

    @Resource
    private TpLifecircleAccountMapperExt tpLifecircleAccountMapperExt;

    @Resource
    private TpLifecircleConsumeMapperExt tpLifecircleConsumeMapperExt;

    @Resource
    private TpUsersMapperExt tpUsersMapperExt;

    @Resource
    private TpAgentFeeMapperExt tpAgentFeeMapperExt;

    @Resource
    private TpUserMapperExt tpUserMapperExt;

    @Resource
    private TpUsersFeeMapperExt tpUsersFeeMapperExt;

    @Resource
    private TpLifecircleConsumeChildrenMapperExt tpLifecircleConsumeChildrenMapperExt;

    @Resource
    private IMQService mqService;

    @Resource
    private IPingAnBankService pingAnBankService;

    @Resource
    private TpWxuserMapperExt tpWxuserMapperExt;

    @Resource
    private TpSubadminFeeMapperExt tpSubadminFeeMapperExt;

    /**
     * 支付成功回调逻辑
     *
     * @param orderNo     订单号
     */
    @Override
    public boolean payBySuccess(String orderNo, LFPayType payType, JSONObject returnValue) {
        logger.info("订单{}支付成功，准备修改数据内容{}", orderNo, JSON.toJSONString(returnValue));
        // 修改订单
        boolean b = this.updateOrder(orderNo, payType, returnValue);
        // insertFinance runs only after updateOrder reports both the order row and its child row
        // as written; on false nothing else happens and no message is queued.
        if (b) {
            // 更新成功
            boolean b1 = this.insertFinance(orderNo, payType, returnValue);

            // Messages are queued whatever insertFinance returned; the value handed back to the
            // caller is only that finance outcome.
            try {
                // Orders from the open channel get the extra open callback first, then every order
                // gets the ordinary callback message.
                boolean isFromOpen = orderService.isFromOpen(orderNo);
                if (isFromOpen) {
                    mqService.sendOpenCallbackMessage(orderNo);
                }
                mqService.sendCallbackMessage(orderNo);
            } catch (Exception e) {
                // 忽略不会因为通知调用方 影响正常逻辑
                logger.error("支付成功推送调用方加入队列失败：orderSn={};ex = {}", orderNo, ExceptionUtils.getStackTrace(e));
            }

            return b1;
        } else {
            logger.info("订单{}支付成功，但是修改状态失败", orderNo);
            return false;
        }
    }

    /**
     * 更新订单信息
     */
    @Override
    public boolean updateOrder(String orderNo, LFPayType payType, JSONObject jsonObject) {
        logger.info("开始修改订单orderNo >> {}，修改内容jsonObject >> {}", orderNo, JSONObject.toJSONString(jsonObject));
        /** 获取订单 */
        TpLifecircleConsume consume = orderService.getByOrderSn(orderNo);
        // No order row means nothing to mark; returning false stops payBySuccess before the
        // finance step.
        if (consume == null) {
            logger.info("更新订单状态时获取的订单数据为空orderSn={}", orderNo);
            return false;
        }
        // Both counters start at zero, so any exception thrown before the consume update makes the
        // method return false.
        JSONObject returnValue = null;
        int updateByExampleSelective = 0;
        int insertChild = 0;
        try {
            // Keys are converted from underscore to camel case once here, so every read below uses
            // camel names whichever style the notification used.
            returnValue = CamelUtil.underlineToCamelJsonObj(jsonObject);
            /** 更新数据 */
            TpLifecircleConsume consume2 = new TpLifecircleConsume();
            consume2.setId(consume.getId());
            consume2.setPayStatus(1); //支付成功
            // getPayTime gets the converted object, so underscore-style keys match its camel-case
            // names.
            consume2.setPayTime(getPayTime(returnValue));

            Object bankType = returnValue.get("bankType");
            // bankType is stored as text, or null when the key is absent.
            consume2.setBankType(bankType == null ? null : bankType.toString());
            // cashFee wins when present, otherwise buyerPayAmount is used; if neither exists the
            // toString call throws and the catch below leads to a false result.
            consume2.setCashFee(new BigDecimal(returnValue.get("cashFee") == null ? returnValue.get("buyerPayAmount").toString() : returnValue.get("cashFee").toString()));
            Object couponFee = returnValue.get("couponFee");
            // A missing or empty couponFee is stored as zero.
            consume2.setCouponFee(CommonUtils.isEmpty(couponFee) ? new BigDecimal("0") : new BigDecimal(couponFee.toString()));
            // Every share starts at zero so the child row below can be built the same way after
            // either branch.
            BigDecimal fee = BigDecimal.ZERO;
            BigDecimal rateFee = BigDecimal.ZERO;
            BigDecimal agentFee = BigDecimal.ZERO;
            BigDecimal commisionFee = BigDecimal.ZERO;
            BigDecimal lifeRateFee = BigDecimal.ZERO;
            BigDecimal lifeFee = BigDecimal.ZERO;
            BigDecimal financeFee = BigDecimal.ZERO;
            BigDecimal financeRateFee = BigDecimal.ZERO;

            BigDecimal subadminRateFee = BigDecimal.ZERO;
            BigDecimal subadminFee = BigDecimal.ZERO;

            // totalFee is read first, with totalAmount as the fallback key.
            String totalFee = returnValue.get("totalFee") == null ? returnValue.getString("totalAmount") : returnValue.getString("totalFee");

            // pay_type is the numeric code of payType as text; getUsersTypeFee parses it back to a
            // byte to choose the WeChat key set for 1 or the Alipay key set for 2.
            String pay_type = payType.value() + "";
            // Fees are charged on the gross amount: the paid total plus the order's preferential
            // and recharge amounts. Example: totalFee 100.00, preferential 5.00 and recharge 10.00
            // give 115.00; a total rate of 0.00600 then gives a fee of 0.69 at full precision,
            // with no rounding at this step.
            BigDecimal totalMoney = new BigDecimal(totalFee).add(consume.getPreferentialAmount().add(consume.getRechargeactAmount()));
            // The WeChat branch reads the _w keys; every other pay type reads the _a keys, which
            // getUsersTypeFee fills only for code 2.
            if (LFPayType.WX_PAY.equals(payType)) {
                HashMap<String, BigDecimal> hashMap = getUsersTypeFee(consume.getToken(), pay_type);
                // total_fee is the sum of the four _w shares, so fee is the whole charge and the
                // agent, life, sub-admin and finance amounts below are its parts.
                rateFee = hashMap.get("total_fee");
                fee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(rateFee));

                consume2.setRateFee(rateFee);
                consume2.setFee(fee);

                agentFee = hashMap.get("agent_rate_fee_w");//运营商的费率 - 移动应用
                // Only the agent share and its rate go onto the order row; the life, sub-admin and
                // finance shares go onto the child row built below.
                commisionFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(agentFee));
                consume2.setCommissionRateFee(agentFee);
                consume2.setCommissionFee(commisionFee);

                lifeRateFee = hashMap.get("life_rate_fee_w");//生活圈运营商的费率 - 移动应用
                lifeFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(lifeRateFee));

                //获取子账号的 佣金 费率
                subadminRateFee = hashMap.get("subadmin_rate_fee_w");
                subadminFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(subadminRateFee));

                financeRateFee = hashMap.get("finance_rate_fee_w");//特约商户的让利费率 - 移动应用
                financeFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(financeRateFee));
            } else {
                // Same calculation as the WeChat branch, using the _a keys.
                HashMap<String, BigDecimal> hashMap = getUsersTypeFee(consume.getToken(), pay_type);
                rateFee = hashMap.get("total_fee");
                fee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(rateFee));

                consume2.setRateFee(rateFee);
                consume2.setFee(fee);

                agentFee = hashMap.get("agent_rate_fee_a");//运营商的费率 - 移动应用
                commisionFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(agentFee));
                consume2.setCommissionRateFee(agentFee);
                consume2.setCommissionFee(commisionFee);

                lifeRateFee = hashMap.get("life_rate_fee_a");//生活圈运营商的费率 - 移动应用
                lifeFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(lifeRateFee));

                //获取子账号的 佣金 费率
                subadminRateFee = hashMap.get("subadmin_rate_fee_a"); //子主体的费率
                subadminFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(subadminRateFee));

                financeRateFee = hashMap.get("finance_rate_fee_a");//特约商户的让利费率 - 移动应用
                financeFee = BigDecimalUtils.getBigDecimalNullSafe(totalMoney.multiply(financeRateFee));
            }
            // openid is kept only when present and non-empty; otherwise the column is set to null.
            Object openId = returnValue.get("openid");
            consume2.setOpenid(CommonUtils.isNotEmpty(openId) ? openId.toString() : null);

            // The child row holds the per-order life, finance and sub-admin amounts with their
            // rates, keyed by order number and pay type.
            TpLifecircleConsumeChildren lifeCircleConsumeChildren = new TpLifecircleConsumeChildren();
            lifeCircleConsumeChildren.setFinanceFee(BigDecimalUtils.getBigDecimalNullSafe(financeFee));//特约商户的让利佣金
            lifeCircleConsumeChildren.setFinanceFeeFee(BigDecimalUtils.getBigDecimalNullSafe(financeRateFee));
            lifeCircleConsumeChildren.setLifeFee(BigDecimalUtils.getBigDecimalNullSafe(lifeFee));//生活圈服务商手续费
            lifeCircleConsumeChildren.setLifeRateFee(BigDecimalUtils.getBigDecimalNullSafe(lifeRateFee));
            lifeCircleConsumeChildren.setOrderSn(orderNo);
            // Integer.valueOf turns the code text back into a number for the child row.
            lifeCircleConsumeChildren.setPayType(Integer.valueOf(pay_type));

            //保存 子账号 费率
            lifeCircleConsumeChildren.setSubadminRateFee(BigDecimalUtils.getBigDecimalNullSafe(subadminRateFee));
            lifeCircleConsumeChildren.setSubadminFee(BigDecimalUtils.getBigDecimalNullSafe(subadminFee));

            //更新消费费用
            Integer countByOrderSn = tpLifecircleConsumeChildrenMapperExt.countByOrderSn(orderNo);
            if (countByOrderSn == 0) {
                insertChild = tpLifecircleConsumeChildrenMapperExt.insertSelective(lifeCircleConsumeChildren);
            } else {
                // 8 is only a positive marker so the final check counts an existing child row as
                // success; nothing else reads its value.
                insertChild = 8;
            }

            // The order is marked paid only after the child step; if the child insert throws, the
            // order row is left unpaid.
            updateByExampleSelective = tpLifecircleConsumeMapperExt.updateByPrimaryKeySelective(consume2);
            logger.info("更新订单表的状态(updateOrder)-->orderSn={};insertChildParam={}; insertChildResult={};updateConsumeParam={};updateConsumeResult={}", orderNo, JSON.toJSONString(lifeCircleConsumeChildren), insertChild, JSON.toJSON(consume2), updateByExampleSelective);

        } catch (Exception e) {
            // Errors are logged, not rethrown; the caller only sees false.
            logger.error("位置:com.valratix.saledian.openapi.service.business.PayService.updateOrder发生异常，orderSn={};异常日志 >> {}", orderNo, ExceptionUtils.getStackTrace(e));
        }
        // Success needs both a changed order row and a child row that was written or already
        // present.
        return updateByExampleSelective > 0 && insertChild > 0;
    }

    /**
     * 插入财务表
     */
    public boolean insertFinance(String orderNo, LFPayType payType, JSONObject jsonObject) {
        logger.info("开始插入财务表orderNo >> {}, 插入内容jsonObject >> {}", orderNo, JSON.toJSONString(jsonObject));
        /** 获取订单 */
        TpLifecircleConsume order = orderService.getByOrderSn(orderNo);
        // Without an order there is nothing to book, so false is returned before any write.
        if (order == null) {
            logger.info("插入财务表中的订单不能为空orderSn={}", orderNo);
            return false;
        }
        // An order not yet marked paid is first run through updateOrder and reloaded, so the fee
        // columns copied below come filled; the reload happens whatever updateOrder returned.
        if (order.getPayStatus() != 1) {
            this.updateOrder(orderNo, payType, jsonObject);
            order = orderService.getByOrderSn(orderNo);
        }
        //开始存储数据
        JSONObject returnValue = CamelUtil.underlineToCamelJsonObj(jsonObject);
        TpLifecircleFinance finance = new TpLifecircleFinance();
        // The finance row's time is the pay time that updateOrder stored on the order.
        finance.setCreateTime(order.getPayTime());
        finance.setOutTradeNo(order.getOrderSn());
        // tradeNo is used when present, else transactionId; with neither, the toString call throws
        // to the caller.
        finance.setTradeNo(returnValue.get("tradeNo") == null ? returnValue.get("transactionId").toString() : returnValue.get("tradeNo").toString());
        finance.setStoreId(order.getStoreId());
        String totalFeeStr = returnValue.get("totalFee") == null ? returnValue.getString("totalAmount") : returnValue.getString("totalFee");
        BigDecimal totalFee = new BigDecimal(totalFeeStr);
        // The same gross total as in updateOrder, recomputed from the notification and the
        // reloaded order.
        BigDecimal totalMoney = totalFee.add(order.getPreferentialAmount().add(order.getRechargeactAmount()));
        finance.setTotalFee(totalMoney);
        // poundage is the fee updateOrder stored on the order; the balance credit below subtracts
        // it.
        finance.setPoundage(order.getFee());
        finance.setRateFee(order.getRateFee());
        finance.setCashFee(order.getCashFee());
        finance.setBankType(order.getBankType());
        finance.setCouponFee(order.getCouponFee());
        finance.setToken(order.getToken());
        /** 分账*/
        finance.setLifeFee(order.getPreferentialAmount());
        finance.setRechargeactAmount(order.getRechargeactAmount());
        finance.setUid(order.getUid());
        finance.setAgentId(order.getAgentId());
        finance.setPayType(payType.value());
        //设置佣金
        finance.setCommissionFee(BigDecimalUtils.getBigDecimalNullSafe(order.getCommissionFee()));
        finance.setCommissionRateFee(BigDecimalUtils.getBigDecimalNullSafe(order.getCommissionRateFee()));


        // The duplicate check comes after the row is built but before any write, so a repeated
        // callback returns true with no second insert and no second credit.
        Integer financeCount = tpLifecircleFinanceMapperExt.countByOrderSn(orderNo);
        if (financeCount > 0) {
            logger.info("财务表已经存在该订单表中的数据orderSn={}", orderNo);
            return true;
        }
        int insertFinance = tpLifecircleFinanceMapperExt.insertSelective(finance);
        if (insertFinance > 0) {
            //入库财务表成功，那么就增加余额操作
            boolean b = false;
            try {
                // The account row is created on the uid's first payment, with auth and verify status
                // 0. If that insert fails, false is returned and the finance row is taken back out.
                TpLifecircleAccount account = tpLifecircleAccountMapperExt.getByUid(order.getUid());
                if (account == null) {
                    TpLifecircleAccount saveAccount = new TpLifecircleAccount();
                    saveAccount.setUid(order.getUid());
                    saveAccount.setToken(order.getToken());
                    saveAccount.setAuthStatus(0);
                    saveAccount.setVerifyStatus(0);
                    int i = tpLifecircleAccountMapperExt.insertSelective(saveAccount);
                    if (i == 0) {
                        logger.info("插入财务表时生成子账号失败orderSn={}", orderNo);
                        return false;
                    }
                    account = saveAccount;
                }
                // A blank custAcctId leads to registration or a direct credit; a present one hands
                // the order to the allocation queue, and b is whatever sendAllocateMessage
                // returns.
                String custAcctId = account.getCustAcctId();
                if (StringUtils.isBlank(custAcctId)) {
                    boolean flag = false;
                    //注册子账号
                    if (account != null && !TimeUtil.isBankMaintenanceTime()) {
                        // Registration is tried only outside bank maintenance time. The account gets a
                        // custAcctId only when the result code equals RESPONSE_SUCCESS_CODE and the
                        // update touches a row; that registration counts as success.
                        HashMap<String, Object> hashMap = pingAnBankService.memberRegister(account.getUid(), account.getAccountName(), account.getMobile(), null);
                        //注册成功
                        if (hashMap != null && new Integer(hashMap.get("result").toString()).equals(SaledianConstant.RESPONSE_SUCCESS_CODE)) {
                            String custAcct = hashMap.get("custAcctId").toString();
                            //更新子账号
                            Integer integer = tpLifecircleAccountMapperExt.updateCustAcctIdByUid(custAcct, account.getUid());
                            if (integer > 0) {
                                flag = true;
                                b = true;
                            } else {
                                logger.info("插入财务表更新子账号失败 orderSn={}", orderNo);
                            }
                        }
                    }
                    // When registration was skipped or failed, the net amount is credited straight
                    // to the balance. Example: total 115.00 and poundage 0.69 give 0.69 after
                    // HALF_UP and 114.31 credited; a poundage of 0.685 also rounds up to 0.69. A
                    // successful registration sets flag and b but neither credits nor queues an
                    // allocation.
                    if (!flag) {
                        BigDecimal allocatingMoney = finance.getTotalFee()
                                .subtract(finance.getPoundage().setScale(2, RoundingMode.HALF_UP))
                                .setScale(2, RoundingMode.HALF_DOWN);
                        // addMoney is keyed by the finance row's token, not by uid.
                        Integer saveMoney = tpLifecircleAccountMapperExt.addMoney(allocatingMoney, finance.getToken());
                        // b reflects only whether addMoney changed a row.
                        b = saveMoney > 0;
                        if (!b) {
                            logger.error("支付成功后，增加acccout表余额失败 》》 orderNo = {}", orderNo);
                        }
                    }
                } else {
                    //生成分账任务
                    b = mqService.sendAllocateMessage(orderNo);
                }
                return b;
            } finally {
                // A failed account creation, credit or allocation takes the finance row back out,
                // so the next try of this order writes and credits it again.
                if (!b) {
                    tpLifecircleFinanceMapperExt.deleteByPrimaryKey(finance.getId());
                }
            }
        } else {
            // When the finance insert itself fails, nothing is credited and there is no row to
            // remove.
            logger.info("插入财务表失败==>orderSn={};params={}", orderNo, JSON.toJSONString(finance));
            return false;
        }
    }


    /**
     * Builds the full rate table for the merchant behind a token: four Alipay shares (_a), four
     * WeChat shares (_w), their sums wechat_total_fee and alipay_total_fee, and in some branches
     * createTime. Which source wins depends on the agent, the user's stored fee row,
     * selectIsSelFee for that agent, and whether the user row is newer than the agent rates. The
     * type argument is only logged.
     */
    public TreeMap<String, BigDecimal> getUsersFeeRate(String token, String type) {
        logger.info(">>>>>请求参数：token={}，type={}", token, type);
        TreeMap<String, BigDecimal> treeMap = new TreeMap<String, BigDecimal>();
        // The uid is looked up from the token three times, once each for agentId, subConfigId and
        // uid.
        Integer agentId = tpUsersMapperExt.getAgentIdByUid(tpWxuserMapperExt.getUidByToken(token));
        //subconfigId
        Integer subConfigId = tpUsersMapperExt.getSubconfigIdById(tpWxuserMapperExt.getUidByToken(token));
        Integer uid = tpWxuserMapperExt.getUidByToken(token);
        logger.info(">>>>>取得的值：agentId={}，uid={}", agentId, uid);
        Byte aByte = new Byte("0");
        // A null or zero agentId takes the constant defaults alone and writes nothing.
        if (agentId == null || agentId == 0) {
            treeMap = getDefaultFeeArr();
            // Example: agent 0.00200, finance 0.00300, life 0.00100 and sub-admin 0.00000 give a
            // WeChat total of 0.00600.
            treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                    .add(treeMap.get("finance_rate_fee_w"))
                    .add(treeMap.get("life_rate_fee_w"))
                    .add(treeMap.get("subadmin_rate_fee_w")));
            treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                    .add(treeMap.get("finance_rate_fee_a"))
                    .add(treeMap.get("life_rate_fee_a"))
                    .add(treeMap.get("subadmin_rate_fee_a")));
            return treeMap;
        }

        //获取用户费率
        TpUsersFee lifeCircleUsersFee = tpUsersFeeMapperExt.getUsersFeeRate(uid);
        // With no user row yet, the agent rates are used and copied into a new user row of type 1
        // through setUsersFee.
        if (lifeCircleUsersFee == null) {
            //获取代理商费率
            treeMap = getAgentFeeRate(agentId, subConfigId);
            setUsersFee(treeMap, uid, null);
            //微信默认总费率
            treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                    .add(treeMap.get("finance_rate_fee_w"))
                    .add(treeMap.get("life_rate_fee_w"))
                    .add(treeMap.get("subadmin_rate_fee_w")));
            //支付宝默认总费率
            treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                    .add(treeMap.get("finance_rate_fee_a"))
                    .add(treeMap.get("life_rate_fee_a"))
                    .add(treeMap.get("subadmin_rate_fee_a")));

            return treeMap;
        }

        //获取代理商费率
        TreeMap<String, BigDecimal> agentFeeRate = getAgentFeeRate(agentId, subConfigId);

        // A null flag for the agent falls back to the constant defaults even though a user row
        // exists, and nothing is written.
        Integer flag = tpUserMapperExt.selectIsSelFee(agentId);
        if (flag == null) {
            treeMap = getDefaultFeeArr();
            //微信默认总费率
            treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                    .add(treeMap.get("finance_rate_fee_w"))
                    .add(treeMap.get("life_rate_fee_w"))
                    .add(treeMap.get("subadmin_rate_fee_w")));
            //支付宝默认总费率
            treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                    .add(treeMap.get("finance_rate_fee_a"))
                    .add(treeMap.get("life_rate_fee_a"))
                    .add(treeMap.get("subadmin_rate_fee_a")));

            return treeMap;
        }
        // When the user row is at least as new as the agent's update time, the user's own rates
        // win, unless its type is 0 and the agent flag is 0; then the agent rates are taken and
        // stored as a new type-1 user row.
        if (lifeCircleUsersFee.getCreateTime() >= agentFeeRate.get("createTime").intValue()) {
            if (lifeCircleUsersFee.getType() == 0 && flag == 0) {
                setUsersFee(agentFeeRate, uid, null);
                treeMap = agentFeeRate;
                //微信默认总费率
                treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                        .add(treeMap.get("finance_rate_fee_w"))
                        .add(treeMap.get("life_rate_fee_w"))
                        .add(treeMap.get("subadmin_rate_fee_w")));
                //支付宝默认总费率
                treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                        .add(treeMap.get("finance_rate_fee_a"))
                        .add(treeMap.get("life_rate_fee_a"))
                        .add(treeMap.get("subadmin_rate_fee_a")));

                return treeMap;
            } else {
                // These rates go into the empty treeMap, so this result carries no createTime
                // entry.
                treeMap.put("finance_rate_fee_a", lifeCircleUsersFee.getFinanceRateFeeA());
                treeMap.put("life_rate_fee_a", lifeCircleUsersFee.getLifeRateFeeA());
                treeMap.put("agent_rate_fee_a", lifeCircleUsersFee.getAgentRateFeeA());
                treeMap.put("subadmin_rate_fee_a", lifeCircleUsersFee.getSubadminRateFeeA());
                treeMap.put("finance_rate_fee_w", lifeCircleUsersFee.getFinanceRateFeeW());
                treeMap.put("life_rate_fee_w", lifeCircleUsersFee.getLifeRateFeeW());
                treeMap.put("agent_rate_fee_w", lifeCircleUsersFee.getAgentRateFeeW());
                treeMap.put("subadmin_rate_fee_w", lifeCircleUsersFee.getSubadminRateFeeW());

                //微信默认总费率
                treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                        .add(treeMap.get("finance_rate_fee_w"))
                        .add(treeMap.get("life_rate_fee_w"))
                        .add(treeMap.get("subadmin_rate_fee_w")));
                //支付宝默认总费率
                treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                        .add(treeMap.get("finance_rate_fee_a"))
                        .add(treeMap.get("life_rate_fee_a"))
                        .add(treeMap.get("subadmin_rate_fee_a")));
                return treeMap;
            }
        } else {
            // When the agent rates changed after the user row was written, a type-1 user row or an
            // agent flag of 0 takes the agent rates unchanged; otherwise the user's own agent
            // shares are kept over the agent's.
            if (lifeCircleUsersFee.getType() == 1) {
                treeMap = agentFeeRate;
                setUsersFee(treeMap, uid, null);

                //微信默认总费率
                treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                        .add(treeMap.get("finance_rate_fee_w"))
                        .add(treeMap.get("life_rate_fee_w"))
                        .add(treeMap.get("subadmin_rate_fee_w")));
                //支付宝默认总费率
                treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                        .add(treeMap.get("finance_rate_fee_a"))
                        .add(treeMap.get("life_rate_fee_a"))
                        .add(treeMap.get("subadmin_rate_fee_a")));

                return treeMap;
            } else {
                if (flag == 0) {
                    treeMap = agentFeeRate;
                    setUsersFee(treeMap, uid, null);

                    //微信默认总费率
                    treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                            .add(treeMap.get("finance_rate_fee_w"))
                            .add(treeMap.get("life_rate_fee_w"))
                            .add(treeMap.get("subadmin_rate_fee_w")));
                    //支付宝默认总费率
                    treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                            .add(treeMap.get("finance_rate_fee_a"))
                            .add(treeMap.get("life_rate_fee_a"))
                            .add(treeMap.get("subadmin_rate_fee_a")));
                    return treeMap;
                } else {
                    treeMap = agentFeeRate;
                    // Only the agent shares come from the user row; the finance, life and
                    // sub-admin shares stay the agent's, and this mix is stored as a type-0 user
                    // row.
                    treeMap.put("agent_rate_fee_w", lifeCircleUsersFee.getAgentRateFeeW());
                    treeMap.put("agent_rate_fee_a", lifeCircleUsersFee.getAgentRateFeeA());
                    setUsersFee(treeMap, uid, 0);
                    //微信默认总费率
                    treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w")
                            .add(treeMap.get("finance_rate_fee_w"))
                            .add(treeMap.get("life_rate_fee_w"))
                            .add(treeMap.get("subadmin_rate_fee_w")));
                    //支付宝默认总费率
                    treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a")
                            .add(treeMap.get("finance_rate_fee_a"))
                            .add(treeMap.get("life_rate_fee_a"))
                            .add(treeMap.get("subadmin_rate_fee_a")));
                    return treeMap;
                }
            }
        }
    }

    /**
     * Copies the eight share rates and createTime from a rate map into a user fee row, passes it
     * to insertUsersFee and returns that count. A null type stores type 1; any non-null type
     * stores type 0, whatever its value. Every map passed in this class comes from
     * getAgentFeeRate, which always puts createTime, so the intValue call below has a value.
     */
    public Integer setUsersFee(TreeMap<String, BigDecimal> treeMap, int userId, Integer type) {
        TpUsersFee lifeCircleUsersFee = new TpUsersFee();

        lifeCircleUsersFee.setUserId(userId);
        lifeCircleUsersFee.setAgentRateFeeA(treeMap.get("agent_rate_fee_a"));
        lifeCircleUsersFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
        lifeCircleUsersFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));

        lifeCircleUsersFee.setSubadminRateFeeA(treeMap.get("subadmin_rate_fee_a"));

        lifeCircleUsersFee.setAgentRateFeeW(treeMap.get("agent_rate_fee_w"));
        lifeCircleUsersFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
        lifeCircleUsersFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));

        lifeCircleUsersFee.setSubadminRateFeeW(treeMap.get("subadmin_rate_fee_w"));

        // intValue truncates createTime to a whole number.
        lifeCircleUsersFee.setCreateTime(treeMap.get("createTime").intValue());
        if (type != null) {
            lifeCircleUsersFee.setType(0);
        } else {
            lifeCircleUsersFee.setType(1);
        }
        int flag = tpUsersMapperExt.insertUsersFee(lifeCircleUsersFee);
        return flag;
    }

    /**
     * Narrows the full rate table to one channel: code 1 gives total_fee and the four _w shares,
     * code 2 gives total_fee and the four _a shares, and any other code an empty map. A
     * non-numeric type makes new Byte throw NumberFormatException, after the rate lookup and its
     * writes have already run.
     */
    public HashMap<String, BigDecimal> getUsersTypeFee(String token, String type) {
        TreeMap<String, BigDecimal> treeMap = getUsersFeeRate(token, type);
        HashMap<String, BigDecimal> resultMap = new HashMap<String, BigDecimal>();
        switch (new Byte(type)) {
            case 1:
                // total_fee is the same key for both channels, so updateOrder reads it without
                // knowing which channel was chosen.
                resultMap.put("total_fee", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("wechat_total_fee")));
                resultMap.put("agent_rate_fee_w", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("agent_rate_fee_w")));
                resultMap.put("life_rate_fee_w", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("life_rate_fee_w")));
                resultMap.put("finance_rate_fee_w", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("finance_rate_fee_w")));
                resultMap.put("subadmin_rate_fee_w", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("subadmin_rate_fee_w")));
                break;
            case 2:
                resultMap.put("total_fee", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("alipay_total_fee")));
                resultMap.put("agent_rate_fee_a", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("agent_rate_fee_a")));
                resultMap.put("life_rate_fee_a", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("life_rate_fee_a")));
                resultMap.put("finance_rate_fee_a", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("finance_rate_fee_a")));
                resultMap.put("subadmin_rate_fee_a", BigDecimalUtils.getBigDecimalNullSafe(treeMap.get("subadmin_rate_fee_a")));
                break;
        }
        return resultMap;
    }

    /**
     * Returns false when any key present in both maps holds numerically different values; keys
     * found in only one map are ignored. compareTo makes scale irrelevant, so 0.004 and 0.00400
     * count as equal.
     */
    public Boolean compareRateFee(TreeMap<String, BigDecimal> userFeeMap, TreeMap<String, BigDecimal> treeMap) {
        Boolean flag = true;
        // The time keys are removed from the callers' own maps, so both maps come back changed.
        treeMap.remove("update_time");
        treeMap.remove("create_time");
        userFeeMap.remove("create_time");
        for (Map.Entry<String, BigDecimal> agentFeeEntry : treeMap.entrySet()) {
            for (Map.Entry<String, BigDecimal> userFeeEntry : userFeeMap.entrySet()) {
                if ((agentFeeEntry.getKey().equals(userFeeEntry.getKey()) &&
                        BigDecimalUtils.getBigDecimalNullSafe(agentFeeEntry.getValue()).compareTo(BigDecimalUtils.getBigDecimalNullSafe(userFeeEntry.getValue())) != 0
                )

                        ) {
                    flag = false;
                    // break leaves only the inner loop; the outer loop goes on, but flag cannot
                    // turn true again.
                    break;
                }
            }
        }

        return flag;
    }


    /**
     * 获取子账号的费率
     *
     * @param subConfigId
     * @param createTime
     * @return
     */
    public TreeMap<String, BigDecimal> getSubAdminFee(Integer subConfigId, Integer createTime) {

        TreeMap<String, BigDecimal> treeMap = new TreeMap<String, BigDecimal>();

        logger.info("subConfigId+++{}", subConfigId);
        TpSubadminFee tpSubadminFee = tpSubadminFeeMapperExt.getFeeBySubConfigId(subConfigId);

        // Without a sub-config row the defaults are used with the current time as createTime; with
        // one, the finance, life and agent shares come from it, the sub-admin shares come from the
        // constants without rescaling, and createTime is the row's update time.
        if (tpSubadminFee == null) {
            treeMap = getDefaultFeeArr();
            treeMap.put("createTime", BigDecimal.valueOf(TimeUtil.getNowTime()));
        } else {
            treeMap.put("finance_rate_fee_a", tpSubadminFee.getFinanceRateFeeA());
            treeMap.put("life_rate_fee_a", tpSubadminFee.getLifeRateFeeA());
            treeMap.put("agent_rate_fee_a", tpSubadminFee.getAgentRateFeeA());
            treeMap.put("subadmin_rate_fee_a", SaledianConstant.subadmin_fee_alipay);

            treeMap.put("finance_rate_fee_w", tpSubadminFee.getFinanceRateFeeW());
            treeMap.put("life_rate_fee_w", tpSubadminFee.getLifeRateFeeW());
            treeMap.put("agent_rate_fee_w", tpSubadminFee.getAgentRateFeeW());
            treeMap.put("subadmin_rate_fee_w", SaledianConstant.subadmin_fee_wechat);
            treeMap.put("createTime", BigDecimal.valueOf(tpSubadminFee.getUpdateTime()));
        }


        // createTime here is the agent's creation time passed in. Above the fixed threshold
        // 1470585600 the WeChat agent share is forced to 0.004 and, only on the defaults path, the
        // WeChat life share to 0; a null createTime skips both overrides.
        if (createTime != null) {
            if (createTime > 1470585600) {
                treeMap.put("agent_rate_fee_w", new BigDecimal("0.004"));
                if (tpSubadminFee == null) {
                    treeMap.put("life_rate_fee_w", new BigDecimal("0"));
                }
            }
        }
        return treeMap;
    }


    /**
     * 获取代理商费率
     *
     * @param agentId
     * @return
     */
    public TreeMap<String, BigDecimal> getAgentFeeRate(Integer agentId, Integer subConfigId) {

        logger.info(">>>>>>>参数：agentId={}", agentId);
        TreeMap<String, BigDecimal> treeMap = new TreeMap<String, BigDecimal>();
        // The agent's stored fee row and the agent's creation time; the creation time only feeds
        // the threshold overrides.
        TpAgentFee lifeCircleAgentFee = tpAgentFeeMapperExt.getAgentFeeRate(agentId);
        Integer createTime = tpUserMapperExt.getCreateTime(agentId);
        logger.info("******取出结果*******lifeCircleAgentFee={}：", JSONObject.toJSONString(lifeCircleAgentFee));
        // With neither a sub-config id nor an agent row, the defaults, with the same threshold
        // overrides as getSubAdminFee, become a new agent row whose create and update times are
        // both now, and the map is returned as it is.
        if (subConfigId == null && lifeCircleAgentFee == null) {
            treeMap = getDefaultFeeArr();
            if (createTime != null) {
                if (createTime > 1470585600) {
                    treeMap.put("agent_rate_fee_w", new BigDecimal("0.004"));
                    treeMap.put("life_rate_fee_w", new BigDecimal("0"));
                }
            }
            treeMap.put("createTime", BigDecimal.valueOf(TimeUtil.getNowTime()));
            // 保存服务商费率
            lifeCircleAgentFee = new TpAgentFee();
            lifeCircleAgentFee.setAgentId(agentId);
            lifeCircleAgentFee.setAgentRateFeeA(treeMap.get("agent_rate_fee_a"));
            lifeCircleAgentFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
            lifeCircleAgentFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));
            lifeCircleAgentFee.setSubadminRateFeeA(treeMap.get("subadmin_rate_fee_a"));//子账号的费率

            lifeCircleAgentFee.setAgentRateFeeW(treeMap.get("agent_rate_fee_w"));
            lifeCircleAgentFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
            lifeCircleAgentFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));
            lifeCircleAgentFee.setSubadminRateFeeW(treeMap.get("subadmin_rate_fee_w")); //子账号的费率

            lifeCircleAgentFee.setCreateTime(treeMap.get("createTime").intValue());
            lifeCircleAgentFee.setUpdateTime(treeMap.get("createTime").intValue());
            logger.info("******取出结果1*******lifeCircleAgentFee={}：", JSONObject.toJSONString(lifeCircleAgentFee));
            tpAgentFeeMapperExt.insertAgentFee(lifeCircleAgentFee);
            return treeMap;
        } else {
            // 代理商费率 -- 无费率数据
            if (lifeCircleAgentFee == null) {
                //子账号的 费率
                treeMap = getSubAdminFee(subConfigId, createTime);

                // When the agent row is missing but a sub-config id exists, the rates from
                // getSubAdminFee are saved as the agent row, with create and update time both
                // taken from its createTime.
                lifeCircleAgentFee = new TpAgentFee();
                lifeCircleAgentFee.setAgentId(agentId);
                lifeCircleAgentFee.setAgentRateFeeA(treeMap.get("agent_rate_fee_a"));
                lifeCircleAgentFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
                lifeCircleAgentFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));
                lifeCircleAgentFee.setSubadminRateFeeA(treeMap.get("subadmin_rate_fee_a"));

                lifeCircleAgentFee.setAgentRateFeeW(treeMap.get("agent_rate_fee_w"));
                lifeCircleAgentFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
                lifeCircleAgentFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));
                lifeCircleAgentFee.setSubadminRateFeeW(treeMap.get("subadmin_rate_fee_w"));

                lifeCircleAgentFee.setCreateTime(treeMap.get("createTime").intValue());
                lifeCircleAgentFee.setUpdateTime(treeMap.get("createTime").intValue());
                logger.info("******取出结果2*******lifeCircleAgentFee={}：", JSONObject.toJSONString(lifeCircleAgentFee));
                tpAgentFeeMapperExt.insertAgentFee(lifeCircleAgentFee);
            } else {
                //子账号费率的修改时间
                TpSubadminFee tpSubadminFee = tpSubadminFeeMapperExt.getFeeBySubConfigId(subConfigId);


                // 子账号费率更新时间晚于代理商费率更新时间时，重新读取子账号费率
                if (tpSubadminFee != null && (tpSubadminFee.getUpdateTime() > lifeCircleAgentFee.getUpdateTime())) {
                    // The agent row is refreshed only when the subadmin row was updated after it.
                    // The finance and life rates and the update time come from the sub-config; the
                    // agent and subadmin rates and the create time are kept from the existing row.
                    treeMap = getSubAdminFee(subConfigId, createTime);
                    TpAgentFee oldAgentFee = lifeCircleAgentFee;
                    lifeCircleAgentFee = new TpAgentFee();
                    lifeCircleAgentFee.setAgentId(agentId);
                    lifeCircleAgentFee.setAgentRateFeeA(oldAgentFee.getAgentRateFeeA());
                    lifeCircleAgentFee.setSubadminRateFeeA(oldAgentFee.getSubadminRateFeeA());
                    lifeCircleAgentFee.setAgentRateFeeW(oldAgentFee.getAgentRateFeeW());
                    lifeCircleAgentFee.setSubadminRateFeeW(oldAgentFee.getSubadminRateFeeW());
                    lifeCircleAgentFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
                    lifeCircleAgentFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));
                    lifeCircleAgentFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
                    lifeCircleAgentFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));
                    lifeCircleAgentFee.setCreateTime(oldAgentFee.getCreateTime());
                    lifeCircleAgentFee.setUpdateTime(treeMap.get("createTime").intValue());
                    logger.info("******取出结果3*******lifeCircleAgentFee={}：", JSONObject.toJSONString(lifeCircleAgentFee));
                    tpAgentFeeMapperExt.updateFeeRate(lifeCircleAgentFee);
                }
            }

            // Whichever path ran, the returned rates are those now held in lifeCircleAgentFee, and
            // createTime carries its update time; getUsersFeeRate compares user rows against that
            // time.
            treeMap.put("finance_rate_fee_a", lifeCircleAgentFee.getFinanceRateFeeA());
            treeMap.put("life_rate_fee_a", lifeCircleAgentFee.getLifeRateFeeA());
            treeMap.put("agent_rate_fee_a", lifeCircleAgentFee.getAgentRateFeeA());
            treeMap.put("subadmin_rate_fee_a", lifeCircleAgentFee.getSubadminRateFeeA());

            treeMap.put("finance_rate_fee_w", lifeCircleAgentFee.getFinanceRateFeeW());
            treeMap.put("life_rate_fee_w", lifeCircleAgentFee.getLifeRateFeeW());
            treeMap.put("agent_rate_fee_w", lifeCircleAgentFee.getAgentRateFeeW());
            treeMap.put("subadmin_rate_fee_w", lifeCircleAgentFee.getSubadminRateFeeW());
            treeMap.put("createTime", BigDecimal.valueOf(lifeCircleAgentFee.getUpdateTime()));
        }
        return treeMap;
    }


    /**
     * Returns the constant default shares scaled to five places with HALF_UP, so 0.0038 becomes
     * 0.00380 and 0.0000051 becomes 0.00001. No createTime or total keys are set; callers add the
     * ones they need.
     */
    public TreeMap<String, BigDecimal> getDefaultFeeArr() {
        TreeMap<String, BigDecimal> treeMap = new TreeMap<String, BigDecimal>();
        treeMap.put("finance_rate_fee_a", SaledianConstant.payments_platform_alipay.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("life_rate_fee_a", SaledianConstant.life_fee_alipay.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("agent_rate_fee_a", SaledianConstant.agent_fee_alipay.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("subadmin_rate_fee_a", SaledianConstant.subadmin_fee_alipay.setScale(5, RoundingMode.HALF_UP));

        treeMap.put("finance_rate_fee_w", SaledianConstant.payments_platform_wechat.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("life_rate_fee_w", SaledianConstant.life_fee_wechat.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("agent_rate_fee_w", SaledianConstant.agent_fee_wechat.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("subadmin_rate_fee_w", SaledianConstant.subadmin_fee_wechat.setScale(5, RoundingMode.HALF_UP));
        return treeMap;
    }

    /**
     * 获取支付时间（秒）
     *
     * @param jsonObject
     * @return
     */
    public Integer getPayTime(JSONObject jsonObject) {
        // The first present key wins, in this order: timeEnd in yyyyMMddHHmmss, then gmtPayment,
        // payTime and sendPayDate in yyyy-MM-dd HH:mm:ss. Text that does not match its pattern
        // throws out of this method.
        Object timeEnd = jsonObject.get("timeEnd");
        Object gmtPayment = jsonObject.get("gmtPayment");
        Object payTime = jsonObject.get("payTime");
        Object sendPayDate = jsonObject.get("sendPayDate");
        // With none of the keys present, the value from TimeUtil.getNowTime is kept.
        long time = TimeUtil.getNowTime();
        if (timeEnd != null) {
            // The pattern has no zone, so Joda parses in the JVM's default zone; dividing the
            // millis by 1000 drops the sub-second part.
            time = DateTime.parse(timeEnd.toString(), DateTimeFormat.forPattern("yyyyMMddHHmmss")).getMillis() / 1000;
        } else if (gmtPayment != null) {
            time = DateTime.parse(gmtPayment.toString(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).getMillis() / 1000;
        } else if (payTime != null) {
            time = DateTime.parse(payTime.toString(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).getMillis() / 1000;
        } else if (sendPayDate != null) {
            time = DateTime.parse(sendPayDate.toString(), DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")).getMillis() / 1000;
        }
        // Integer.valueOf on the text throws NumberFormatException if the seconds do not fit in an
        // int.
        return Integer.valueOf(time + "");
    }
}
