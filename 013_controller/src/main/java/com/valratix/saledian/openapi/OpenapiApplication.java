/*
 * Starts the Spring Boot openapi app, scans MyBatis mappers in the openapi dao package, and
 * registers three beans: the method-to-handler routing table, the caller key table and a
 * SpringUtils instance.
 */
package com.valratix.saledian.openapi;

import com.valratix.saledian.merchant.commons.utils.SpringUtils;

import java.util.HashMap;
import java.util.Map;

import org.mybatis.spring.annotation.MapperScan;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.context.annotation.Bean;

/**
 * 开放平台应用：/gateway 按 method 路由到服务方法，/callback 接收清算平台的支付通知
 */
@SpringBootApplication
@MapperScan("com.valratix.saledian.openapi.dao")
public class OpenapiApplication {

    public static void main(String[] args) {
        SpringApplication.run(OpenapiApplication.class, args);
    }

    /**
     * 网关 method 对应的 "服务类名,方法名"
     */
    @Bean
    public Map<String, String> apiMap() {
        // Keys are the full method names the gateway receives, and each value is one string
        // holding a service class name, a comma and a method name; all nine entries route to
        // ApiControllerService.
        Map<String, String> map = new HashMap<String, String>();
        map.put("valratix.saledian.openapi.pay.alipay.scan", "ApiControllerService,alipayScanPayApi");
        map.put("valratix.saledian.openapi.pay.alipay.qrcode", "ApiControllerService,alipayQrcodePayApi");
        map.put("valratix.saledian.openapi.pay.wx.scan", "ApiControllerService,wxScanPayApi");
        map.put("valratix.saledian.openapi.pay.wx.qrcode", "ApiControllerService,wxQrcodePayApi");
        map.put("valratix.saledian.openapi.pay.wx.mppay", "ApiControllerService,wxOfficialPayApi");
        map.put("valratix.saledian.openapi.query.order", "ApiControllerService,queryOrder");
        map.put("valratix.saledian.openapi.merchant.create", "ApiControllerService,createMerchantApi");
        map.put("valratix.saledian.openapi.message.send", "ApiControllerService,sendMessage");
        map.put("valratix.saledian.openapi.merchant.batch.allocate", "ApiControllerService,batchAllocateByToken");
        return map;
    }

    /**
     * 调用方 app_id 对应的 RSA 公钥
     */
    @Bean
    public Map<String, String> callerPublicKey(@Value("${openapi.caller.app-id}") String appId,
                                               @Value("${openapi.caller.public-key}") String publicKey) {
        // Holds exactly one entry, built from the two openapi.caller properties; neither
        // placeholder has a default, so startup fails if either is unset, and a second caller
        // would need its own entry here.
        Map<String, String> map = new HashMap<String, String>();
        map.put(appId, publicKey);
        return map;
    }

    @Bean
    public SpringUtils springUtils() {
        return new SpringUtils();
    }
}
