/*
 * Picks the client IP from proxy headers before falling back to the socket address.
 */
package com.valratix.saledian.merchant.commons.utils;

import javax.servlet.http.HttpServletRequest;

/**
 * 请求工具
 */
public class WebUtil {

    /**
     * 调用方 IP：先取代理头 X-Forwarded-For 的第一个地址、X-Real-IP，再取连接地址
     */
    public static String getIpAddr(HttpServletRequest request) {
        String ip = request.getHeader("X-Forwarded-For");
        if (ip != null && !ip.isEmpty() && !"unknown".equalsIgnoreCase(ip)) {
            // The header can list several hops, and the first is taken: "a, b" gives a.
            return ip.split(",")[0].trim();
        }
        ip = request.getHeader("X-Real-IP");
        return ip != null && !ip.isEmpty() ? ip : request.getRemoteAddr();
    }
}
