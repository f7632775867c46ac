/*
 * Sends ONS messages to stubs.MessageBroker instead of a remote service; start and shutdown only
 * flip a volatile flag, and send refuses to run while that flag is off.
 */
package com.valratix.saledian.openapi.mq;

import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.SendResult;
import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.aliyun.openservices.ons.api.exception.ONSClientException;

import stubs.MessageBroker;

/**
 * 生产者：消息交给进程内的消息代理（见 stubs.MessageBroker），不连接远端服务
 */
public class BrokerProducerBean extends ProducerBean {

    private volatile boolean started;

    @Override
    public void start() {
        started = true;
    }

    @Override
    public void shutdown() {
        started = false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isClosed() {
        return !started;
    }

    @Override
    public SendResult send(Message message) {
        if (!started) {
            throw new ONSClientException("producer is not started");
        }
        // The start-deliver time is passed on, so a delayed message keeps its delay; the broker's
        // id is written back onto the message and into the result.
        String id = MessageBroker.get().send(message.getTopic(), message.getTag(), message.getKey(), message.getBody(), message.getStartDeliverTime());
        message.setMsgID(id);
        SendResult result = new SendResult();
        result.setTopic(message.getTopic());
        result.setMessageId(id);
        return result;
    }
}
