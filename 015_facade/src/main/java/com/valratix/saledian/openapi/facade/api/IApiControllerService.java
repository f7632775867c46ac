package com.valratix.saledian.openapi.facade.api;

import com.valratix.saledian.openapi.common.result.ResultModel;

/**
 * 开放平台提供商接口
 *
 */
public interface IApiControllerService {

    /**
     * 创建商户的API 接口
     *
     * @param params
     * @return
     */
    ResultModel createMerchantApi(String params);

    /**
     * 支付宝扫主扫的API接口
     * 
     * @param params
     * @return
     */
    ResultModel alipayScanPayApi(String params);

    /**
     * 支付宝二维码被扫API接口
     *
     * @param params
     * @return
     */
    ResultModel alipayQrcodePayApi(String params);

    /**
     * 微信刷卡支付接口
     * 
     * @param params
     * @return
     */
    ResultModel wxScanPayApi(String params);

    /**
     * 微信二维码被扫接口
     * 
     * @param params
     * @return
     */
    ResultModel wxQrcodePayApi(String params);

    /**
     * 微信公众号支付接口
     * 
     * @param params
     * @return
     */
    ResultModel wxOfficialPayApi(String params);

    /**
     * 查询订单接口
     *
     * @param params
     * @return
     */
    ResultModel queryOrder(String params);

    /**
     *
     * 开放调用平台调用发送消息
     * @param params
     * @return
     */
    ResultModel sendMessage(String params);

    /**
     * 批量进件接口,通过Token 去调用
     * @param params
     * @return
     */
    ResultModel batchAllocateByToken(String params);
}
