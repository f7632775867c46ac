/*
 * Converts snake_case keys to camelCase, either a single key or every top-level key of a JSON
 * object.
 */
package com.valratix.saledian.merchant.commons.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * 下划线键转驼峰键
 */
public class CamelUtil {

    /**
     * 返回新对象，键 a_bc 变为 aBc，已是驼峰的键不变
     */
    public static JSONObject underlineToCamelJsonObj(JSONObject json) {
        JSONObject result = new JSONObject();
        // Nested objects are not converted, and if two keys map to the same camel key the later
        // one wins.
        for (Map.Entry<String, Object> entry : json.entrySet()) {
            result.put(underlineToCamel(entry.getKey()), entry.getValue());
        }
        return result;
    }

    public static String underlineToCamel(String key) {
        StringBuilder sb = new StringBuilder();
        boolean upper = false;
        for (char c : key.toCharArray()) {
            if (c == '_') {
                // An underscore capitalizes the next character only once output exists. So _a_b
                // and a__b both give aB, and a trailing underscore is dropped.
                upper = sb.length() > 0;
            } else {
                sb.append(upper ? Character.toUpperCase(c) : c);
                upper = false;
            }
        }
        return sb.toString();
    }
}
