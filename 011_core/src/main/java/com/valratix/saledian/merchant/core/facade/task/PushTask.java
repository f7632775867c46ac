/*
 * Registers a Spring component named "pushTask" that holds an injected push service and declares
 * no methods.
 */
package com.valratix.saledian.merchant.core.facade.task;

import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCirclePushService;

import javax.annotation.Resource;

import org.springframework.stereotype.Component;

/**
 * Push回调异步推送消息
 *
 */
@Component("pushTask")
public class PushTask {
    @Resource
    private ILifeCirclePushService lifeCirclePushService;
}
