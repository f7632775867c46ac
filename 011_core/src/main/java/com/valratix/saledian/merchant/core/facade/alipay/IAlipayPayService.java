package com.valratix.saledian.merchant.core.facade.alipay;

import java.util.HashMap;

/**
 * @description：接口
 */
public interface IAlipayPayService {


    /**
     * 支付宝预下单接口
     *
     * @param token
     * @param totalFee
     * @param orderNo
     * @param extendParam
     * @return
     */
    HashMap<String, Object> alipayQrCodePay(String token, String totalFee, String orderNo, String payType, String extendParam);


    /**
     * 支付宝直付通付款接口
     *
     * @param token
     * @param totalFee
     * @param orderNo
     * @param extendParam
     * @param authCode
     * @return
     */

    HashMap<String, Object> alipayScanPay(String token, String totalFee, String orderNo, String extendParam, String authCode, String orderBeginTime, String operator);



    /**
     * 支付宝退款接口
     *
     * @param token
     * @param orderNo
     * @param totalFee
     * @param refundFee
     * @param refundReason
     * @return
     */
    HashMap<String, Object> alipayReturn(String token, String orderNo, String totalFee, String refundFee, String refundReason);



    /**
     * 交易查询
     */
    HashMap<String, Object> alipayQuery(String orderNo);

    /**
     * Takes the same single order number as alipayQuery. Both return an untyped map, so callers
     * read results by string keys, and renaming a key breaks them only at run time.
     */
    HashMap<String, Object> alipayQueryByOrder(String orderNo);
}
