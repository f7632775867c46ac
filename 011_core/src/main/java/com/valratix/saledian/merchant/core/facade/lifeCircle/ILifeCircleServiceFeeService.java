package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;

/**
 * All three methods are keyed by storeId and return a HashMap whose keys the implementation
 * defines.
 */
public interface ILifeCircleServiceFeeService {

    /**
     * 提交服务费返现申请
     * @param storeId
     * @param phone
     * @return
     */
    HashMap<String, Object> submitReturn(Integer storeId, String phone);

    /**
     * 获取服务费信息
     * @param storeId
     * @return
     */
    HashMap<String, Object> getServiceFee(Integer storeId);

    /**
     * 关闭提示框
     * @param storeId
     * @return
     */
    HashMap<String, Object> updateShow(Integer storeId);

}
