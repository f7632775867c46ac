/*
 * Consumes messages whose body is the number of an order still being paid, and asks the
 * liquidation platform for its trade state. The states CLOSED, REFUND, REVOKED and PAYERROR commit
 * the message without touching the order. SUCCESS adds camelCase copies of the reply fields and
 * records the payment through payBySuccess, committing only when that returns true. Any other
 * state, a missing state, or a failed query returns ReconsumeLater, so the broker redelivers the
 * message and the order is queried again later.
 */
package com.valratix.saledian.openapi.service.listener;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.valratix.saledian.openapi.common.enums.LFPayType;
import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.openapi.facade.api.ICallLiquidationPlaformService;
import com.valratix.saledian.openapi.facade.business.IPayService;
import com.valratix.saledian.openapi.model.from.alipay.AlipayTradeQueryFrom;

import java.io.UnsupportedEncodingException;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayingOrderMessageListener implements MessageListener {

    private static final Logger logger = LoggerFactory.getLogger("mq");
    @Resource
    private ICallLiquidationPlaformService callLiquidationPlaformService;

    @Resource
    private IPayService payService;

    @Override
    public Action consume(Message message, ConsumeContext consumeContext) {
        String orderNo = null;
        try {
            orderNo = new String(message.getBody(), "utf-8");
        } catch (UnsupportedEncodingException e) {
            // Only raised if the charset name is not supported; the message is then retried.
            return Action.ReconsumeLater;
        }

        AlipayTradeQueryFrom from = new AlipayTradeQueryFrom();
        // The order number goes in as the out trade number, the same query the settlement listener
        // makes for unpaid scan orders.
        from.setOutTradeNo(orderNo);

        // 调用流水平台的查询商家订单接口获取消息
        ResultModel call = callLiquidationPlaformService.call("valratix.liquidation.alipay.trade.query", from);
        logger.info("订单消费队列：orderSn={}; 调用查询订单结果 >> {}", orderNo, JSON.toJSONString(call));

        if (call.isSuccess()) {
            // On success the reply body is cast to a JSONObject, and the state is read from its
            // trade_state key.
            JSONObject returnValue = (JSONObject) call.getReturnValue();
            String tradeState = returnValue.getString("trade_state");
            logger.info("订单>>{}状态>>{}", orderNo, tradeState);

            // Each of these four states ends the order without payment here, so the message is
            // committed and not queried again.
            if ("CLOSED".equals(tradeState)) {
                return Action.CommitMessage;
            } else if ("REFUND".equals(tradeState)) {
                return Action.CommitMessage;
            } else if ("REVOKED".equals(tradeState)) {
                return Action.CommitMessage;
            } else if ("PAYERROR".equals(tradeState)) {
                return Action.CommitMessage;
            } else if ("SUCCESS".equals(tradeState)) {

                logger.info("订单{}支付成功，封装参数准备修改订单表", orderNo);

                // Adds camelCase keys beside the snake_case ones in the same object. bankType is
                // written twice, so it ends up holding bank_type; netMoney and totalFee both take
                // total_fee.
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
                // payBySuccess receives the order number, WX_PAY and the enriched reply. If it
                // returns false, an error is logged and the message is retried, so the query and
                // update run again on the next delivery.
                boolean b = payService.payBySuccess(orderNo, LFPayType.WX_PAY, returnValue);
                if (b) {
                    return Action.CommitMessage;
                }
                logger.error("支付中订单消息消费失败：message = {}", orderNo);
                return Action.ReconsumeLater;
            }

        }
        // Reached for an unsuccessful query or for any trade_state not listed above, including
        // null.
        return Action.ReconsumeLater;
    }

}
