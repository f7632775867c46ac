package com.valratix.saledian.merchant.commons.utils;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.PropertyNamingStrategies;

/**
 * 驼峰属性的对象转下划线命名的 JSON
 */
public class JsonUtil {

    private static final ObjectMapper SNAKE = new ObjectMapper()
            .setPropertyNamingStrategy(PropertyNamingStrategies.SNAKE_CASE)
            .setSerializationInclusion(JsonInclude.Include.NON_NULL);

    public static String getJsonByCamelPojo(Object pojo) throws JsonProcessingException {
        return SNAKE.writeValueAsString(pojo);
    }
}
