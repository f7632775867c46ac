/*
 * Shares one snake_case ObjectMapper, which MapUtils also uses, to read snake_case JSON into
 * camelCase beans and to write beans back as snake_case without null fields.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

import java.io.IOException;

/**
 * 驼峰对象与下划线 JSON 互转；空值不输出，未知字段忽略
 */
public class JsonUtil {

    /**
     * Configured once at class load, after which the ObjectMapper can be shared across threads.
     * Example: the field orderNo is read from and written as order_no.
     */
    static final ObjectMapper SNAKE = new ObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL)
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    /**
     * 下划线 JSON 转驼峰对象
     */
    public static <T> T jsonHumpToObj(String json, Class<T> clazz) throws IOException {
        return SNAKE.readValue(json, clazz);
    }

    /**
     * 驼峰对象转下划线 JSON；Map 的键原样输出
     */
    public static String getJsonByCamelPojo(Object pojo) throws JsonProcessingException {
        return SNAKE.writeValueAsString(pojo);
    }
}
