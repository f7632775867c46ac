/*
 * Spring MVC interceptor that accepts a request only when its sign parameter matches a digest
 * rebuilt from its other parameters and its apb_nonce has not already been accepted. Parameters
 * are lower-cased, sorted by name and joined, then BankConstant.SIGN_KEY is appended before
 * MD5.MD5Encode is applied. Accepted nonces go into a static set that all instances share and that
 * drops entries a day after they are written. Every failure gets the same JSON body and false.
 */
package com.valratix.saledian.controller.filters;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.google.common.cache.CacheBuilder;
import com.google.common.collect.Maps;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class SignFilter extends HandlerInterceptorAdapter {

    /** 一天内验签通过的 apb_nonce；同一 nonce 再次到来即为重放，按签名错误拒绝 */
    private static final Set<String> USED_NONCES = Collections.newSetFromMap(
            CacheBuilder.newBuilder().expireAfterWrite(1, TimeUnit.DAYS).<String, Boolean>build().asMap());

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String apbNonce = request.getParameter("apb_nonce");
        String sign = request.getParameter("sign");

        // If either value is missing or empty, the request goes straight to rejection.
        if (CommonUtils.isNotEmpty(apbNonce) && CommonUtils.isNotEmpty(sign)) {

            // TreeMap按照参数名升序排序
            Enumeration<String> parameterNames = request.getParameterNames();
            Map<String, String> paramMap = new TreeMap<>();
            while (parameterNames.hasMoreElements()) {
                String paramKey = parameterNames.nextElement();
                String paramValue = request.getParameter(paramKey);

                if (CommonUtils.isNotEmpty(paramValue)) {
                    // Keys are lower-cased, so names that differ only in case collapse into one
                    // entry and the later one wins. Empty values are left out of the signed
                    // string.
                    paramMap.put(paramKey.toLowerCase(), paramValue);
                }
            }
            paramMap.remove("sign");
            StringBuffer sb = new StringBuffer();
            Set<Map.Entry<String, String>> entries = paramMap.entrySet();
            for (Map.Entry<String, String> entry : entries) {
                // Pairs are joined with no separator, so a=1 and b=2 give "a=1b=2".
                sb.append(entry.getKey() + "=" + entry.getValue());
            }
            String md5Sign = MD5.MD5Encode(sb.append(BankConstant.SIGN_KEY).toString());
            // Short-circuiting means the nonce is stored only after the signature matches. add
            // returns false for a nonce already present, so a replay is rejected. The comparison
            // is case-sensitive.
            if (md5Sign != null && MessageDigest.isEqual(md5Sign.getBytes(StandardCharsets.UTF_8),
                    sign.getBytes(StandardCharsets.UTF_8)) && USED_NONCES.add(apbNonce)) {
                return true;
            }
        }

        response.setContentType("text/json;charset=utf-8");
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", BankConstant.FAILURE_RESPONSE_CODE);
        map.put("msg", "签名错误！");
        String json = JSON.toJSONString(map);
        response.getWriter().write(json);
        return false;
    }
}
