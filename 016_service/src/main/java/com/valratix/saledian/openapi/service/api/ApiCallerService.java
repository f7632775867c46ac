/*
 * Looks up an interface address for a caller from an injected map, keyed only by method name, and
 * reports whether a caller is open.
 */
package com.valratix.saledian.openapi.service.api;

import com.valratix.saledian.openapi.facade.api.IApiCallerService;

import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ApiCallerService implements IApiCallerService {

    /**
     * 注入接口信息
     */
    @Resource
    private Map<String, String> apiMap;

    /**
     * 根据方法获取接口地址
     */
    @Override
    public String getApiUrlByAppIdAndMethod(String appid, String method, String version) {
        // Only `method` is used as the key, so `appid` and `version` do not change the result; a
        // method with no entry in `apiMap` gives null.
        return  apiMap.get(method);
    }
    
    /**
     * Returns true for every appid.
     */
    @Override
    public boolean isOpen(String appid) {
        // 是否开启
        return true;
    }

}
