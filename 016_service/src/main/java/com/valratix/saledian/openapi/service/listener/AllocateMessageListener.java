/*
 * Consumes settlement messages whose body is an order number, and pays the order's amount less its
 * fee into the merchant's bank sub-account through the bank service. Before paying, it checks
 * three guards in order: a success row already in the bank flow table, no unsettled finance row,
 * or a blank sub-account id for the merchant's uid. Each guard commits the message so it is not
 * delivered again. A success reply marks the finance row as settled, then re-queries the
 * liquidation platform and updates the order if it is still unpaid. Other failures return
 * ReconsumeLater so the broker redelivers the message.
 */
package com.valratix.saledian.openapi.service.listener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.valratix.saledian.openapi.common.constants.SaledianConstant;
import com.valratix.saledian.openapi.common.enums.LFPayType;
import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.openapi.dao.TpLifecircleAccountMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleBankFlowMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleFinanceMapperExt;
import com.valratix.saledian.openapi.facade.api.ICallLiquidationPlaformService;
import com.valratix.saledian.openapi.facade.business.IOrderService;
import com.valratix.saledian.openapi.facade.business.IPayService;
import com.valratix.saledian.openapi.facade.business.IPingAnBankService;
import com.valratix.saledian.openapi.model.TpLifecircleConsume;
import com.valratix.saledian.openapi.model.TpLifecircleFinance;
import com.valratix.saledian.openapi.model.from.alipay.AlipayTradeQueryFrom;

import java.io.UnsupportedEncodingException;
import java.math.RoundingMode;
import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AllocateMessageListener implements MessageListener {
    /**
     * Named "mq", the same logger name the other listeners in this package use, so their lines go
     * to one log.
     */
    public static final Logger logger = LoggerFactory.getLogger("mq");

    @Resource
    private IPingAnBankService pingAnBankService;

    @Resource
    private TpLifecircleFinanceMapperExt tpLifecircleFinanceMapperExt;

    @Resource
    private TpLifecircleAccountMapperExt tpLifecircleAccountMapperExt;

    @Resource
    private TpLifecircleBankFlowMapperExt tpLifecircleBankFlowMapperExt;

    @Resource
    private IOrderService orderService;

    @Resource
    private ICallLiquidationPlaformService callLiquidationPlaformService;

    @Resource
    private IPayService payService;
    @Override
    public Action consume(Message message, ConsumeContext consumeContext) {
        String orderNo = null;
        try {
            // The exception only arises if the charset name is not supported; the message is then
            // retried instead of dropped.
            orderNo = new String(message.getBody(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            return Action.ReconsumeLater;
        }

        // 查看日志流水表是否有成功记录
        Integer cnt = tpLifecircleBankFlowMapperExt.countByTimeAndOrderSn(orderNo);

        // Any nonzero count means a success record exists, so paying again would settle the order
        // twice; the message is committed rather than retried.
        if (cnt != 0) {
            logger.error("清算队列中存在已经清算过的订单 >> 日志流水表已有成功记录 >> orderNo = {}", orderNo);
            return Action.CommitMessage;
        }

        TpLifecircleFinance finance = tpLifecircleFinanceMapperExt.getByNoAllocateOrder(orderNo);

        logger.info("开始消费清算消息 >> orderNo = {}", orderNo);
        // A null row means the order is either already settled in the finance table or unknown;
        // both cases commit the message.
        if (finance == null) {
            logger.error("清算队列中存在已经清算过(财务表)或者不存在的订单 >> orderNo = {}", orderNo);
            return Action.CommitMessage;
        }

        String custAcctId = tpLifecircleAccountMapperExt.getCustAcctIdByUid(finance.getUid());

        // The sub-account id is looked up by the finance row's uid; without it there is nowhere to
        // pay, so the message is committed.
        if (StringUtils.isBlank(custAcctId)) {
            logger.error("清算队列中的订单商家没有开通子帐号 >> orderNo = {}", orderNo);
            return Action.CommitMessage;
        }

        HashMap<String, Object> returnMap = null;
        // The fee is rounded half-up to two decimals and subtracted from the total, then the
        // difference is scaled half-down to two decimals. For example, a total of 100.00 and a fee
        // of 0.605 gives 0.61 and then "99.39". Any exception from the arithmetic or the bank call
        // is logged and leaves returnMap null, which ends in ReconsumeLater below.
        try {
            // 金额 = 订单支付金额-手续费
            String allocatingMoney = finance.getTotalFee().subtract(finance.getPoundage().setScale(2, RoundingMode.HALF_UP)).setScale(
                    2, RoundingMode.HALF_DOWN).toString();
            // The reply map is read by its keys "result", "msg" and "frontLogNo".
            returnMap = pingAnBankService.memberAllocating(finance.getUid(), allocatingMoney, orderNo);
        } catch (Exception e) {
            logger.error("会员清分出现异常,order_sn={}; ex = {}", orderNo, ExceptionUtils.getRootCauseStackTrace(e));
        }
        if (returnMap != null) {
            Object resultObj = returnMap.get("result");
            if (resultObj != null) {
                // The result is parsed from its string form before comparing it with the success
                // code.
                Integer result = Integer.valueOf(resultObj.toString());
                if (result.equals(SaledianConstant.RESPONSE_SUCCESS_CODE)) { // 清分成功
                    logger.info("清算队列消息消费成功 >> orderNo = {}", orderNo);
                    // A fresh object with only the id and the two settlement fields set, so the
                    // selective update writes just those columns and leaves the rest of the row as
                    // it was.
                    TpLifecircleFinance financeNew = new TpLifecircleFinance();
                    financeNew.setId(finance.getId());
                    financeNew.setIsAllocate(1);
                    financeNew.setAllocateLogNo(returnMap.get("frontLogNo") != null ? returnMap.get("frontLogNo").toString() : null);
                    int i = tpLifecircleFinanceMapperExt.updateByPrimaryKeySelective(financeNew);
                    
                    // 清分后订单仍是未支付的微信扫码单时，重新查询并修正订单状态
                    try {
                        // Runs after the settlement update inside its own try block. A failure
                        // here, including a missing order, is only logged and does not change the
                        // message outcome, which rests on the update count alone.
                        TpLifecircleConsume consume = orderService.getByOrderSn(orderNo);
                        if(consume.getPayStatus() == 0 && consume.getType() == 3 && consume.getPayType() == 1) {
                            updateWxScanOrder(orderNo);
                        }
                        
                    }catch(Exception ex) {
                        logger.error("位置:com.valratix.saledian.openapi.service.listener.AllocateMessageListener.consume发生异常，异常日志 >> {}"
                                + ", 在清分之后发现订单表又被改过来了，再次修改出现异常orderNo = {}", 
                                ExceptionUtils.getStackTrace(ex), orderNo);
                    }
                    
                    // If zero rows were updated, the settled flag was not stored and the message
                    // is retried; on redelivery the guards at the top run again before any new
                    // payment.
                    return i > 0 ? Action.CommitMessage : Action.ReconsumeLater;
                } else {
                    logger.info("清算队列消息消费失败 >> orderNo = {}, msg = {}", orderNo, returnMap.get("msg"));
                    // A reply with a non-success result code is retried, and its msg is logged.
                    return Action.ReconsumeLater;
                }
            } else {
                // 没有返回清算结果时直接提交消息，不再重试
                return Action.CommitMessage;
            }
        }
        // Reached only when returnMap is null, that is, when the bank call threw or returned null.
        logger.info("清算队列消息消费失败,没有拿到平安银行接口的返回值，平安银行可能挂了 >> orderNo = {}", orderNo);
        return Action.ReconsumeLater;

    }
    
    /**
     * 查询清算平台订单状态，支付成功时修改订单
     * @param orderNo 订单号 
     * @return boolean 是否修改成功
     */
    private boolean updateWxScanOrder(String orderNo) {
        
        // The order number is sent as the out trade number. Only trade_state SUCCESS leads to an
        // update; any other state or a failed call returns false, and consume ignores the return
        // value.
        AlipayTradeQueryFrom from = new AlipayTradeQueryFrom();
        from.setOutTradeNo(orderNo);
        // 调用流水平台的查询商家订单接口获取消息
        ResultModel call = callLiquidationPlaformService.call("valratix.liquidation.alipay.trade.query", from);
        logger.info("订单消费队列：orderSn={}; 调用查询订单结果 >> {}", orderNo, JSON.toJSONString(call));
        boolean b = false;

        if (call.isSuccess()) {
            JSONObject returnValue = (JSONObject) call.getReturnValue();
            String tradeState = returnValue.getString("trade_state");
            logger.info("订单>>{}状态>>{}", orderNo, tradeState);
            if ("SUCCESS".equals(tradeState)) {
                logger.info("订单{}支付成功，封装参数准备修改订单表", orderNo);
                // Adds camelCase keys beside the snake_case ones in the same JSON object. bankType
                // is written twice, so it ends up holding bank_type; netMoney and totalFee both
                // take total_fee.
                returnValue.put("bankType", returnValue.get("openid"));
                returnValue.put("isSubscribe", returnValue.get("is_subscribe"));
                returnValue.put("tradeType", returnValue.get("trade_type"));
                returnValue.put("tradeState", returnValue.get("trade_state"));
                returnValue.put("bankType", returnValue.get("bank_type"));
                returnValue.put("totalFee", returnValue.get("total_fee"));
                returnValue.put("cashFee", returnValue.get("cash_fee"));
                returnValue.put("timeEnd", returnValue.get("time_end"));
                returnValue.put("tradeStateDesc", returnValue.get("trade_state_desc"));
                returnValue.put("tradeNo", returnValue.get("trade_no"));
                returnValue.put("outTradeNo", returnValue.get("out_trade_no"));

                returnValue.put("netReceiptAmount",
                    returnValue.get("net_receipt_amount"));
                returnValue.put("bankCommissionRate",
                    returnValue.get("bank_commission_rate"));
                returnValue.put("bankCommissionFee",
                    returnValue.get("bank_commission_fee"));
                returnValue.put("liquidatorCommissionRate",
                    returnValue.get("liquidator_commission_rate"));
                returnValue.put("liquidatorCommissionFee",
                    returnValue.get("liquidator_commission_fee"));
                returnValue.put("payPlatformCommissionRate",
                    returnValue.get("pay_platform_commission_rate"));
                returnValue.put("payPlatformCommissionFee",
                    returnValue.get("pay_platform_commission_fee"));
                returnValue.put("netMoney", returnValue.get("total_fee"));
                returnValue.put("totalFee", returnValue.get("total_fee"));
                logger.info("orderSn={}进入付款成功修改订单表状态和插入财务表操作", orderNo);
                // This path calls payService.updateOrder, whereas the paying-order listener calls
                // payBySuccess with the same reply shape.
                b = payService.updateOrder(orderNo, LFPayType.WX_PAY, returnValue);
            }
        }
        return b;
    }
}
