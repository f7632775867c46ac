package com.valratix.saledian.openapi.facade.business;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.openapi.common.enums.LFPayType;

/**
 * 支付业务类的服务接口
 */
public interface IPayService {

    /**
     * 判断更新订单是否失败
     *
     * @param orderSn
     * @param payType
     * @param notifyData
     * @return
     */
    boolean payBySuccess(String orderSn, LFPayType payType, JSONObject notifyData);

    /**
     * 判断更新订单是否成功
     *
     * @param orderSn
     * @param payType
     * @param notifyData
     * @return
     */
    boolean updateOrder(String orderSn, LFPayType payType, JSONObject notifyData);

    /**
     * 判断服务商数据插入是否成功
     *
     * @param orderSn
     * @param payType
     * @param notifyData
     * @return
     */
    boolean insertFinance(String orderSn, LFPayType payType, JSONObject notifyData);

}
