/*
 * Publishes an order number to one of four message queues: allocation, paying order, open-platform
 * callback and order callback. Each send method builds a Message from a topic constant and a tag
 * constant. The body is the order number's bytes, and the key is a prefix constant plus the order
 * number. The message is then sent on that method's own injected Producer. Each method returns
 * true once the send call returns, and false after an ONSClientException, which is logged and not
 * rethrown. Only the allocation message is held back, until the bank maintenance window ends.
 */
package com.valratix.saledian.openapi.service.business;

import com.alibaba.fastjson.JSON;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.Producer;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.exception.ONSClientException;
import com.valratix.saledian.openapi.common.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.openapi.facade.business.IMQService;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.joda.time.DateTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MQService implements IMQService{
    /**
     * The logger is named "mq" rather than after the class, so its output follows whatever logging
     * configuration exists for that name.
     */
    public final static Logger logger = LoggerFactory.getLogger("mq");

    /**
     * Each Producer is injected by bean name, so the four beans of the same type cannot be
     * confused.
     */
    @Resource(name = "allocateProducer")
    private Producer allocateProducer;

    @Resource(name = "payingOrderProducer")
    private Producer payingOrderProducer;

    @Resource(name = "openCallbackProducer")
    private Producer openCallbackProducer;

    @Resource(name = "orderCallbackProducer")
    private Producer orderCallbackProducer;

    @Override
    public boolean sendAllocateMessage(String orderNo) {
        // 清分开始加入消息队列
        logger.info("orderSn={}清分开始增加消息队列",orderNo);
        // The body uses the platform default charset, so consumers must decode it the same way. A
        // null orderNo throws a NullPointerException here, after the first log line and before any
        // false return.
        Message msg = new Message(SaledianConstant.
                MQ_ALLOCATE_TOPIC_ID,SaledianConstant.MQ_ALLOCATE_TAG, orderNo.getBytes());
        // 设置代表消息的业务关键属性，请尽可能全局唯一在生产环境使用会消耗性能。
        msg.setKey(SaledianConstant.MQ_ALLOCATE_KEY_PREFIX+ orderNo);

        // 银行维护期间，延迟到维护结束后推送
        if (TimeUtil.isBankMaintenanceTime()){
            // 设置定时推送时间
            long bankMaintenanceEndTime = TimeUtil.getBankMaintenanceEndTime();
            // The end time is treated as epoch milliseconds, as the DateTime in the log line
            // shows. The broker holds the message until then instead of delivering it at once.
            msg.setStartDeliverTime(bankMaintenanceEndTime);
            logger.info("当前在平安银行维护时间：设置定时推送，time = {}, orderNo = {}",new DateTime(bankMaintenanceEndTime).toString("yyyy-MM-dd HH:mm:ss"),orderNo);
        }

        try {
            // Only ONSClientException is caught. Any other runtime exception from send reaches the
            // caller instead of producing false.
            SendResult sendResult = allocateProducer.send(msg);
            logger.info("orderSn={}清分已经增加到消息队列;sendResult={}",orderNo,JSON.toJSONString(sendResult));
        } catch (ONSClientException e) {
            logger.error("发送清分消息失败：message = {}, Ex = {}",orderNo, ExceptionUtils.getRootCauseStackTrace(e));
            return false;
        }
        return true;
    }

    @Override
    public boolean sendPayingOrderMessage(String orderNo) {
        logger.info("orderSn={}付款开始增加消息队列",orderNo);
        // No maintenance-window delay is applied here, unlike the allocation message, so this
        // message is sent for immediate delivery.
        Message msg = new Message(SaledianConstant.
                MQ_ORDER_TOPIC_ID,SaledianConstant.MQ_PAYING_ORDER_TAG, orderNo.getBytes());
        // 设置代表消息的业务关键属性，请尽可能全局唯一在生产环境使用会消耗性能。
        msg.setKey(SaledianConstant.MQ_PAYING_ORDER_KEY_PREFIX+ orderNo);

        try {
            SendResult sendResult = payingOrderProducer.send(msg);
            logger.info("orderSn={}付款已经增加到消息队列;sendResult={}",orderNo,JSON.toJSONString(sendResult));
        } catch (ONSClientException e) {
            logger.error("发送清分消息失败：message = {}, Ex = {}",orderNo, ExceptionUtils.getRootCauseStackTrace(e));
            return false;
        }
        return true;
    }

    @Override
    public boolean sendOpenCallbackMessage(String orderNo) {
        logger.info("orderSn={}开放平台回调添加消息队列",orderNo);
        Message msg = new Message(SaledianConstant.
                MQ_OPEN_CALLBACK_TOPIC_ID,SaledianConstant.MQ_OPEN_CALLBACK_TAG, orderNo.getBytes());
        // 设置代表消息的业务关键属性，请尽可能全局唯一在生产环境使用会消耗性能。
        msg.setKey(SaledianConstant.MQ_OPEN_CALLBACK_KEY_PREFIX+ orderNo);
        try {
            // Uses the open-callback producer and the open-callback topic, tag and key prefix. The
            // body is still the internal order number, not the merchant's own order number.
            SendResult sendResult = openCallbackProducer.send(msg);
            logger.info("orderSn={}开放平台回调已经增加到消息队列;sendResult={}",orderNo,JSON.toJSONString(sendResult));
        } catch (ONSClientException e) {
            logger.error("发送开放平台回调消息失败：message = {}, Ex = {}",orderNo, ExceptionUtils.getRootCauseStackTrace(e));
            return false;
        }
        return true;
    }

    @Override
    public boolean sendCallbackMessage(String orderNo) {
        logger.info("orderSn={}回调添加消息队列",orderNo);
        // Differs from sendOpenCallbackMessage only in its constants and producer.
        Message msg = new Message(SaledianConstant.
                MQ_ORDER_CALLBACK_TOPIC_ID,SaledianConstant.MQ_ORDER_CALLBACK_TAG, orderNo.getBytes());
        // 设置代表消息的业务关键属性，请尽可能全局唯一在生产环境使用会消耗性能。
        msg.setKey(SaledianConstant.MQ_ORDER_CALLBACK_KEY_PREFIX+ orderNo);
        try {
            SendResult sendResult = orderCallbackProducer.send(msg);
            logger.info("orderSn={}回调已经增加到消息队列;sendResult={}",orderNo,JSON.toJSONString(sendResult));
        } catch (ONSClientException e) {
            logger.error("发送回调消息失败：message = {}, Ex = {}",orderNo, ExceptionUtils.getRootCauseStackTrace(e));
            return false;
        }
        return true;
    }
}
