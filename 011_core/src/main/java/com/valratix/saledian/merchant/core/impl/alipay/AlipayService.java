/*
 * Sends Alipay open-API calls for face-to-face payment, trade creation, trade query, refund, and
 * sub-merchant onboarding with its status query. Each method takes a builder, puts the builder's
 * JSON into the SDK request as biz content and, for precreate, pay, refund and create, also sets
 * the builder's notify URL. Every call goes through getAlipayClient, which builds a new
 * DefaultAlipayClient from the gateway, app id and private key constants, so no client state is
 * shared between calls. Any AlipayApiException from the SDK's execute passes straight to the
 * caller.
 */
package com.valratix.saledian.merchant.core.impl.alipay;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.DefaultAlipayClient;
import com.alipay.api.request.AlipayBossProdSubmerchantCreateRequest;
import com.alipay.api.request.AlipayBossProdSubmerchantQueryRequest;
import com.alipay.api.request.AlipayTradeCreateRequest;
import com.alipay.api.request.AlipayTradePayRequest;
import com.alipay.api.request.AlipayTradePrecreateRequest;
import com.alipay.api.request.AlipayTradeQueryRequest;
import com.alipay.api.request.AlipayTradeRefundRequest;
import com.alipay.api.response.AlipayBossProdSubmerchantCreateResponse;
import com.alipay.api.response.AlipayBossProdSubmerchantQueryResponse;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.valratix.saledian.merchant.commons.constants.AlipayConstant;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayService;
import com.valratix.saledian.merchant.model.alipay.builder.AlipaySubmerchantCreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipaySubmerchantQueryRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeCreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePayRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePrecreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeQueryRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeRefundRequestBuilder;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 支付宝功能接口
 */
@Service
public class AlipayService implements IAlipayService{
    private static final Logger logger = LoggerFactory.getLogger("alipay");

    /**
     * 支付宝当面付预下单接口
     * @param builder 请求体对象
     */
    @Override
    public AlipayTradePrecreateResponse tradePrecreate(AlipayTradePrecreateRequestBuilder builder) throws AlipayApiException {
        // The notify URL from the builder is where Alipay posts asynchronous trade notices for
        // this order; all other order fields travel inside the single JSON biz content string.
        AlipayTradePrecreateRequest request = new AlipayTradePrecreateRequest();
        request.setBizContent(builder.toJsonString());
        request.setNotifyUrl(builder.getNotifyUrl());
        // execute signs the request with the private key held by the client from getAlipayClient,
        // sends it to the gateway, and the result is narrowed to this request's response type.
        return (AlipayTradePrecreateResponse) this.getAlipayClient().execute(request);
    }

    /**
     * 支付宝小微商户进件接口
     */
    @Override
    public AlipayBossProdSubmerchantCreateResponse createSubmember(AlipaySubmerchantCreateRequestBuilder builder) throws AlipayApiException {
        // Unlike the trade calls, onboarding sets no notify URL; its progress is read with
        // querySubmember.
        AlipayBossProdSubmerchantCreateRequest request = new AlipayBossProdSubmerchantCreateRequest();
        //设置业务参数
        request.setBizContent(builder.toJsonString());
        //请求
        return (AlipayBossProdSubmerchantCreateResponse)this.getAlipayClient().execute(request);
    }

    /**
     * 支付宝小微商户进件查询
     */
    @Override
    public AlipayBossProdSubmerchantQueryResponse querySubmember(AlipaySubmerchantQueryRequestBuilder builder) throws AlipayApiException {
        // Only biz content is set, so every query parameter has to be inside the builder's JSON.
        AlipayBossProdSubmerchantQueryRequest request = new AlipayBossProdSubmerchantQueryRequest();
        //设置业务参数
        request.setBizContent(builder.toJsonString());
        //请求
        return (AlipayBossProdSubmerchantQueryResponse)this.getAlipayClient().execute(request);
    }

    /**
     * 支付宝当面付接口
     */
    @Override
    public AlipayTradePayResponse tradePay(AlipayTradePayRequestBuilder builder) throws AlipayApiException {
        // Same pattern as tradePrecreate: JSON biz content plus notify URL, sent through a newly
        // built client.
        AlipayTradePayRequest request = new AlipayTradePayRequest();
        request.setBizContent(builder.toJsonString());
        request.setNotifyUrl(builder.getNotifyUrl());
        return (AlipayTradePayResponse)this.getAlipayClient().execute(request);
    }

    /**
     * 支付宝退款接口
     */
    @Override
    public AlipayTradeRefundResponse tradeRefund(AlipayTradeRefundRequestBuilder builder) throws AlipayApiException {
        // The refund response is returned as it comes from the SDK, with no check of its result
        // code here, so callers must inspect it.
        AlipayTradeRefundRequest request = new AlipayTradeRefundRequest();
        request.setBizContent(builder.toJsonString());
        request.setNotifyUrl(builder.getNotifyUrl());
        return (AlipayTradeRefundResponse)this.getAlipayClient().execute(request);
    }

    /**
     * 支付宝创建交易接口
     */
    @Override
    public AlipayTradeCreateResponse tradeCreate(AlipayTradeCreateRequestBuilder builder) throws AlipayApiException {
        // The response is returned unchanged; the notify URL lets Alipay report later changes to
        // the created trade.
        AlipayTradeCreateRequest request = new AlipayTradeCreateRequest();
        request.setBizContent(builder.toJsonString());
        request.setNotifyUrl(builder.getNotifyUrl());
        AlipayTradeCreateResponse alipayTradeCreateResponse = (AlipayTradeCreateResponse)this.getAlipayClient().execute(request);
        return alipayTradeCreateResponse;
    }

    /**
     * 支付宝交易查询接口
     */
    @Override
    public AlipayTradeQueryResponse tradeQuery(AlipayTradeQueryRequestBuilder builder) throws AlipayApiException {
        // Query sets no notify URL because it only reads the trade's current state; the response
        // goes back unchecked.
        AlipayTradeQueryRequest request = new AlipayTradeQueryRequest();
        request.setBizContent(builder.toJsonString());
        AlipayTradeQueryResponse response = (AlipayTradeQueryResponse) this.getAlipayClient().execute(request);
        return response;
    }

    /**
     * 获取支付宝SDK客户端
     */
    @Override
    public AlipayClient getAlipayClient() {
        // A new client is built on each call from the app id and private key constants, and
        // nothing is cached, so every request method above pays this construction cost.
        String prikey = AlipayConstant.PRIVATE_KEY;
        String appid = AlipayConstant.APPID;
        // Gateway from the settings, JSON format and UTF-8 charset; changing either affects every request
        // sent by this service.
        return new DefaultAlipayClient(AlipayConstant.GATEWAY_URL,appid, prikey, "json", "utf-8");
    }
}
