/*
 * Wires the message queue with four producers and four consumers, all in-process broker beans that
 * Spring starts and shuts down, plus one listener bean per consumer. The producers are not tied to
 * a topic, because each Message names its own. Each consumer gets its own group, one topic and one
 * tag expression, and receives its listener through bean injection.
 */
package com.valratix.saledian.openapi.mq;

import com.aliyun.openservices.ons.api.MessageListener;
import com.aliyun.openservices.ons.api.PropertyKeyConst;
import com.aliyun.openservices.ons.api.bean.ConsumerBean;
import com.aliyun.openservices.ons.api.bean.ProducerBean;
import com.aliyun.openservices.ons.api.bean.Subscription;
import com.valratix.saledian.openapi.common.constants.SaledianConstant;
import com.valratix.saledian.openapi.service.listener.AllocateMessageListener;
import com.valratix.saledian.openapi.service.listener.OpenCallbackMessageListener;
import com.valratix.saledian.openapi.service.listener.OrderCallbackMessageListener;
import com.valratix.saledian.openapi.service.listener.PayingOrderMessageListener;

import java.util.Collections;
import java.util.Properties;

import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.Configuration;

/**
 * 消息队列：MQService 用到的四个生产者，四个监听器各在自己的消费组订阅其主题与标签
 */
@Configuration
public class MqConfig {

    /**
     * The start init method is required, because a producer that was never started throws on send;
     * the shutdown destroy method turns it off again when the context closes.
     */
    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean allocateProducer() {
        return new BrokerProducerBean();
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean payingOrderProducer() {
        return new BrokerProducerBean();
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean openCallbackProducer() {
        return new BrokerProducerBean();
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ProducerBean orderCallbackProducer() {
        return new BrokerProducerBean();
    }

    /**
     * Declared as beans so that each consumer method below receives the single instance Spring
     * manages, instead of building its own.
     */
    @Bean
    public AllocateMessageListener allocateMessageListener() {
        return new AllocateMessageListener();
    }

    @Bean
    public PayingOrderMessageListener payingOrderMessageListener() {
        return new PayingOrderMessageListener();
    }

    @Bean
    public OpenCallbackMessageListener openCallbackMessageListener() {
        return new OpenCallbackMessageListener();
    }

    @Bean
    public OrderCallbackMessageListener orderCallbackMessageListener() {
        return new OrderCallbackMessageListener();
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ConsumerBean allocateConsumer(AllocateMessageListener listener) {
        return consumer("GID_ALLOCATE", SaledianConstant.MQ_ALLOCATE_TOPIC_ID, SaledianConstant.MQ_ALLOCATE_TAG, listener);
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ConsumerBean payingOrderConsumer(PayingOrderMessageListener listener) {
        // Paying-order messages travel on the order topic and are told apart only by their tag.
        return consumer("GID_PAYING_ORDER", SaledianConstant.MQ_ORDER_TOPIC_ID, SaledianConstant.MQ_PAYING_ORDER_TAG, listener);
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ConsumerBean openCallbackConsumer(OpenCallbackMessageListener listener) {
        return consumer("GID_OPEN_CALLBACK", SaledianConstant.MQ_OPEN_CALLBACK_TOPIC_ID, SaledianConstant.MQ_OPEN_CALLBACK_TAG, listener);
    }

    @Bean(initMethod = "start", destroyMethod = "shutdown")
    public ConsumerBean orderCallbackConsumer(OrderCallbackMessageListener listener) {
        return consumer("GID_ORDER_CALLBACK", SaledianConstant.MQ_ORDER_CALLBACK_TOPIC_ID, SaledianConstant.MQ_ORDER_CALLBACK_TAG, listener);
    }

    /**
     * Builds a consumer with only GROUP_ID set and a one-entry subscription table mapping the
     * topic and tag expression to the listener; BrokerConsumerBean.start reads exactly these two
     * things. The singleton map cannot be added to, so the consumer keeps a single subscription.
     */
    private static ConsumerBean consumer(String group, String topic, String tag, MessageListener listener) {
        Properties properties = new Properties();
        properties.setProperty(PropertyKeyConst.GROUP_ID, group);
        Subscription subscription = new Subscription();
        subscription.setTopic(topic);
        subscription.setExpression(tag);
        ConsumerBean consumer = new BrokerConsumerBean();
        consumer.setProperties(properties);
        // The type arguments are given explicitly so the singleton map matches the Map of
        // Subscription to MessageListener that the setter takes.
        consumer.setSubscriptionTable(Collections.<Subscription, MessageListener>singletonMap(subscription, listener));
        return consumer;
    }
}
