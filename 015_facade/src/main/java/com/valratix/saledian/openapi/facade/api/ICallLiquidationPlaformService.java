package com.valratix.saledian.openapi.facade.api;

import com.valratix.saledian.openapi.common.result.ResultModel;

import java.util.Map;

/**
 * 调用结算平台接口
 */
public interface ICallLiquidationPlaformService {

    /**
     * 调用结算平台接口
     *
     * @param uri
     * @param params
     * @return
     */
    ResultModel call(String uri, Map<String, Object> params);


    /**
     * 调用结算接口
     * @param uri
     * @param body
     * @return
     */
    ResultModel call(String uri, Object body);

    /**
     * 调用结算接口
     *
     * @param uri
     * @param json
     * @return
     */
    ResultModel call(String uri, String json);

}
