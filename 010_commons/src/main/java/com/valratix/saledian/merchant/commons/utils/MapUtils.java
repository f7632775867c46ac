/*
 * Converts a bean through JsonUtil's snake_case mapper, so null properties are left out and
 * orderNo becomes order_no.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.fasterxml.jackson.core.type.TypeReference;

import java.util.Map;

/**
 * 对象转 Map
 */
public class MapUtils {

    /**
     * 对象属性转 Map，键为下划线形式，空值不放入
     */
    public static Map<String, Object> java2Map(Object bean) {
        return JsonUtil.SNAKE.convertValue(bean, new TypeReference<Map<String, Object>>() {
        });
    }
}
