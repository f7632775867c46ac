package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;

/**
 * Every method returns a HashMap whose keys are set by the implementation. All amounts are Integer
 * here, not BigDecimal as in ILifeCirclePayActivityService, so values from one cannot be passed to
 * the other without conversion. The amount is named totalFee in some methods and amount in others,
 * but the type is the same. The wallet and QR methods take payerUid. The card methods take
 * notifyUrl and no payerUid, and createOrder takes both. queryOrder is the only method without
 * accessToken. checkReceivablesRole takes uid as Integer, while the other methods pass uid and
 * payerUid as String.
 */
public interface ILifeCirclePayService {

    /**
     * 生成快钱钱包订单
     * @param accessToken
     * @param storeId
     * @param payerUid
     * @param payType
     * @param subject
     * @param amount
     * @param remark
     * @param discountType
     * @param discountId
     * @param notifyUrl
     * @return
     */
    HashMap<String,Object> createOrder(String accessToken, String storeId, String payerUid, Integer payType, String subject, Integer amount, String remark, Integer discountType, Integer discountId, String notifyUrl);

    /**
     * 生成预支付订单
     * @param accessToken
     * @param storeId
     * @param subject
     * @param totalFee
     * @param body
     * @param attach
     * @param paymentType
     * @param payerUid
     * @return
     */
    HashMap<String,Object> payManager(String accessToken, String storeId, String subject, Integer totalFee, String body, String attach, Integer paymentType, String payerUid);
    
    /**
     * 微信小店付款
     * @param accessToken
     * @param storeId
     * @param authCode
     * @param subject
     * @param totalFee
     * @param remark
     * @param payerUid
     * @return
     */
    HashMap<String,Object> wxScanPay(String accessToken, String storeId, String authCode, String subject, Integer totalFee, String remark, String payerUid);
    
    /**
     * 微信（Native支付）
     * @param accessToken
     * @param storeId
     * @param uid
     * @param subject
     * @param totalFee
     * @param attach
     * @param payerUid
     * @return
     */
    HashMap<String,Object> wxQrcodePay(String accessToken, String storeId, String uid, String subject, Integer totalFee, String attach, String payerUid);



    /**
     * 支付宝刷卡支付
     * @param accessToken
     * @param storeId
     * @param authCode
     * @param subject
     * @param totalFee
     * @param attach
     * @param payerUid
     * @return
     */
    HashMap<String,Object> alipayScanPay(String accessToken, String storeId, String authCode, String subject, Integer totalFee, String attach, String payerUid);

    /**
     * 支付宝二维码支付（Native支付）
     * @param accessToken
     * @param storeId
     * @param uid
     * @param subject
     * @param totalFee
     * @param attach
     * @param payerUid
     * @return
     */
    HashMap<String,Object> alipayQrcodePay(String accessToken, String storeId, String uid, String subject, Integer totalFee, String attach, String payerUid);


    /**
     * 云闪付条码支付（被扫支付）
     * @param accessToken
     * @param storeId
     * @param authCode
     * @param subject
     * @param amount
     * @param remark
     * @param notifyUrl
     * @return
     */
    HashMap<String,Object> cardScanPay(String accessToken, String storeId, String authCode, String subject, Integer amount, String remark, String notifyUrl);

    /**
     * 云闪付二维码支付（Native支付）
     * @param accessToken
     * @param storeId
     * @param uid
     * @param subject
     * @param amount
     * @param remark
     * @param notifyUrl
     * @return
     */
    HashMap<String,Object> cardQrcodePay(String accessToken, String storeId, String uid, String subject, Integer amount, String remark, String notifyUrl);

    /**
     * 支付订单查询
     *
     * @param orderNo
     * @param type
     * @param token 商户 token；订单不属于该商户时按订单不存在返回
     * @return
     */
    HashMap<String, Object> queryOrder(String orderNo, Integer type, String token);


    /**
     * 校验收款权限
     * @param accessToken
     * @param uid
     * @return 当前用户是收银员 PayResultStatusConstants.SUCCESS   或者店长 PayResultStatusConstants.NO_PAY_ROLE
     */
    HashMap<String, Object> checkReceivablesRole(String accessToken, Integer uid);


}
