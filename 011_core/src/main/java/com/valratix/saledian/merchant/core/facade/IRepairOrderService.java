package com.valratix.saledian.merchant.core.facade;

/**
 * 补单和在手机端增加repairOrder细节方面的接口
 * 
 */
public  interface IRepairOrderService {

    /**
     * 分配订单
     *
     * @param token
     * @return
     */
    public Object batchAllcate(String token);

    /**
     * 将支付成功的订单放置列表中去
     *
     * @param token
     */
    public void putOrderList2RedisByToken(String token);

    /**
     * 补单
     *
     * @param token
     * @return
     */
    public Object batchRepairFinance(String token);
}
