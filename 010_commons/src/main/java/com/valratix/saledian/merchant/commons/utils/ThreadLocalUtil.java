/*
 * Gives each thread its own lazily created map for request-scoped values.
 */
package com.valratix.saledian.merchant.commons.utils;

import java.util.HashMap;
import java.util.Map;

/**
 * 当前线程（请求）内的变量
 */
public class ThreadLocalUtil {

    private static final ThreadLocal<Map<String, Object>> LOCAL = ThreadLocal.withInitial(HashMap::new);

    public static void put(String key, Object value) {
        LOCAL.get().put(key, value);
    }

    public static Object get(String key) {
        return LOCAL.get().get(key);
    }

    public static void remove() {
        // Drops the whole map; on pooled threads the values would otherwise carry over to the next
        // request.
        LOCAL.remove();
    }
}
