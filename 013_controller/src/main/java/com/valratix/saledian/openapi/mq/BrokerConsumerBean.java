/*
 * Replaces the ONS consumer's network side with stubs.MessageBroker: start registers one callback
 * per subscription under the consumer's GROUP_ID, shutdown removes them by topic, and the started
 * flag drives both status methods.
 */
package com.valratix.saledian.openapi.mq;

import com.aliyun.openservices.ons.api.Action;
import com.aliyun.openservices.ons.api.ConsumeContext;
import com.aliyun.openservices.ons.api.Message;
import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.bean.ConsumerBean;
import com.aliyun.openservices.ons.api.bean.Subscription;

import java.util.Map;

import stubs.MessageBroker;

/**
 * 消费者：启动时把订阅表中的监听器按 GROUP_ID 登记到进程内的消息代理（见 stubs.MessageBroker）
 */
public class BrokerConsumerBean extends ConsumerBean {

    /**
     * Volatile so that status checks made on other threads see the effect of start and shutdown.
     */
    private volatile boolean started;

    @Override
    public void start() {
        String group = getProperties().getProperty(PropertyKeyConst.GROUP_ID);
        for (Map.Entry<Subscription, MessageListener> entry : getSubscriptionTable().entrySet()) {
            final String topic = entry.getKey().getTopic();
            final MessageListener listener = entry.getValue();
            // Each delivery is rebuilt as an ONS Message carrying the broker's id and retry count,
            // passed to the listener with a fresh ConsumeContext, and reported back to the broker
            // as true only when the listener returns CommitMessage.
            MessageBroker.get().subscribe(group, topic, entry.getKey().getExpression(), (id, tag, key, body, times) -> {
                Message message = new Message(topic, tag, key, body);
                message.setMsgID(id);
                message.setReconsumeTimes(times);
                return listener.consume(message, new ConsumeContext()) == Action.CommitMessage;
            });
        }
        started = true;
    }

    @Override
    public void shutdown() {
        String group = getProperties().getProperty(PropertyKeyConst.GROUP_ID);
        for (Subscription subscription : getSubscriptionTable().keySet()) {
            MessageBroker.get().unsubscribe(group, subscription.getTopic());
        }
        started = false;
    }

    @Override
    public boolean isStarted() {
        return started;
    }

    @Override
    public boolean isClosed() {
        // Because started begins false, the bean reports closed until start has run.
        return !started;
    }
}
