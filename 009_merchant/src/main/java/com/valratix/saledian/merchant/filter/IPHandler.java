/*
 * Interceptor that admits requests by remote address, using a comma-separated list fetched from
 * SaledianConstant.HOT_RELOAD_CONFIG on each request. A list of exactly "*" admits everyone.
 * Entries containing "*" match as prefixes, and all entries are also tried as exact addresses. A
 * rejected request gets a fail-code JSON saying the server is being upgraded.
 */
package com.valratix.saledian.merchant.filter;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class IPHandler extends HandlerInterceptorAdapter {
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String accessIp = SaledianConstant.HOT_RELOAD_CONFIG.accessIpList();
        String ip = request.getRemoteAddr();
        if (accessIp.equals("*")) {
            return true;
        } else if (accessIp.contains("*")) {
            // 通配符前的部分作为 IP 前缀匹配
            for (String entry : accessIp.split(",")) {
                if (entry.contains("*") && ip.startsWith(entry.substring(0, entry.indexOf("*")))) {
                    return true;
                }
            }
        }
        // The exact match also runs when wildcard entries exist but none matched. Entries are not
        // trimmed, so in "a, b" the second entry is " b" and matches no address.
        String[] split = accessIp.split(",");
        List<String> ipList = Arrays.asList(split);
        if (CommonUtils.isNotEmpty(ipList) && ipList.contains(ip)) {
            return true;
        }
        HashMap<String, Object> returnMap = new HashMap<>();
        // Uses the general fail code, not the permission code the other interceptors use.
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "对不起，服务器正在进行升级，请稍后再试！");
        response.getWriter().write(new Gson().toJson(returnMap));
        return false;
    }
}
