package com.valratix.saledian.openapi.facade.api;

/**
 * 开放平台提供商接口
 *
 */
public interface IApiCallerService {

    /**
     * 通过appId、method 获取对应的api的地址
     * @param appId
     * @param method
     * @param version
     * @return
     */
    String getApiUrlByAppIdAndMethod(String appId, String method, String version);

    /**
     * 判断应用申请的方法是否开放
     * @param method
     * @return
     */
    boolean isOpen(String method);

}
