package com.valratix.saledian.openapi.facade.business;

import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.openapi.model.TpLifecircleConsume;

/**
 * 订单的接口
 */
public interface IOrderService {

    /**
     * 检测有没有服务商信息
     *
     * @param orderSn
     * @return
     */
    ResultModel checkAgent(String orderSn);

    /**
     * 判断订单有没有服务商信息
     *
     * @param orderSn
     * @return
     */
    boolean isHaveAgent(String orderSn);

    /**
     * 从结算平台的套皮订单中查找订单
     *
     * @param orderSn
     * @return
     */
    TpLifecircleConsume getByOrderSn(String orderSn);

    /**
     * 判断数据是不是来自java平台
     * @param createSource
     * @return
     */
    boolean isFromJavaPlatform(String createSource);

    /**
     * 判断从开放平台支付的订单
     * @param orderSn 接入商传递的订单号
     * @return
     */
    boolean isFromOpen(String orderSn);

    /**
     * 从开放平台的订单获取notifyUrl
     *
     * @param orderSn
     * @return
     */
    String getCallbackUrlFromOpenOrder(String orderSn);


}
