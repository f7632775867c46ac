package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleConfig;

import java.util.Map;

/**
 * getWxPayConfig is overloaded: the Byte variant returns a raw map, and the no-argument one
 * returns a LifeCircleConfig.
 */
public interface ILifeCircleConfigService {

    /**
     * 获取微信配置信息
     * @param type
     * @return
     */
    Map<String, Object> getWxPayConfig(Byte type);

    /**
     * 获取微信配置信息
     * @return
     */
    LifeCircleConfig getWxPayConfig();

    /**
     * 获取微信商户支付配置信息
     * @return
     */
    LifeCircleConfig getweixinmpConfig();

    /**
     * 获取微信配置信息
     *
     * @param token token
     */
    LifeCircleConfig getWxPayConfigByToken(String token);
}
