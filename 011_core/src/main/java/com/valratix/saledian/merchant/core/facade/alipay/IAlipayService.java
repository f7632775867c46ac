package com.valratix.saledian.merchant.core.facade.alipay;

import com.alipay.api.AlipayApiException;
import com.alipay.api.AlipayClient;
import com.alipay.api.response.AlipayBossProdSubmerchantCreateResponse;
import com.alipay.api.response.AlipayBossProdSubmerchantQueryResponse;
import com.alipay.api.response.AlipayTradeCreateResponse;
import com.alipay.api.response.AlipayTradePayResponse;
import com.alipay.api.response.AlipayTradePrecreateResponse;
import com.alipay.api.response.AlipayTradeQueryResponse;
import com.alipay.api.response.AlipayTradeRefundResponse;
import com.valratix.saledian.merchant.model.alipay.builder.AlipaySubmerchantCreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipaySubmerchantQueryRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeCreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePayRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradePrecreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeQueryRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipayTradeRefundRequestBuilder;

/**
 * 与支付宝交互接口
 */
public interface IAlipayService {


    /**
     * 支付宝预下单接口
     */
    AlipayTradePrecreateResponse tradePrecreate(AlipayTradePrecreateRequestBuilder builder) throws AlipayApiException;

    /**
     * 创建支付宝子商户用户
     *
     * @param alipaySubmerchantCreateRequestBuilder
     * @return
     */
    AlipayBossProdSubmerchantCreateResponse createSubmember(AlipaySubmerchantCreateRequestBuilder alipaySubmerchantCreateRequestBuilder) throws AlipayApiException;

    /**
     * 查询支付宝子商户用户
     *
     * @param alipaySubmerchantQueryRequestBuilder
     * @return
     */
    AlipayBossProdSubmerchantQueryResponse querySubmember(AlipaySubmerchantQueryRequestBuilder alipaySubmerchantQueryRequestBuilder) throws AlipayApiException;

    /**
     * 支付宝直付通付款
     *
     * @param alipayTradePayRequestBuilder
     * @return
     */
    AlipayTradePayResponse tradePay(AlipayTradePayRequestBuilder alipayTradePayRequestBuilder) throws AlipayApiException;


    /**
     * 支付宝交易退款
     *
     * @param builder
     * @return
     */
    AlipayTradeRefundResponse tradeRefund(AlipayTradeRefundRequestBuilder builder) throws AlipayApiException;


    /**
     * 创建支付宝交易
     *
     * @param builder
     * @return AlipayTradeCreateResponse
     */
    AlipayTradeCreateResponse tradeCreate(AlipayTradeCreateRequestBuilder builder) throws AlipayApiException;


    /**
     * 支付宝交易查询
     *
     * @param alipayTradeQueryRequestBuilder
     * @return
     */
    AlipayTradeQueryResponse tradeQuery(AlipayTradeQueryRequestBuilder alipayTradeQueryRequestBuilder) throws AlipayApiException;

    /**
     * 获取支付宝客户端
     *
     * @return
     */
    AlipayClient getAlipayClient();

}
