package com.valratix.saledian.merchant.core.facade;

import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 商家动态接口
 */
@Service
public  interface IMerDynamicService {

    /**
     * 获取商家动态统计
     * @param  token     用户token
     * @return Map<String, Object>
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function getDynamic
     */
    Map<String, Object> getDynamic( String token );
}
