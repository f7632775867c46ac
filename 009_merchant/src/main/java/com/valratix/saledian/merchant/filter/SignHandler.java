/*
 * Interceptor that checks a request signature before the handler runs. It first requires the
 * clientSort header to be android or ios and reads the matching key from ResourceUtil's system
 * settings. It then requires apb_nonce and sign to be exactly 32 characters each. Finally it
 * rebuilds a digest from all non-empty parameters sorted by lower-cased name and compares it with
 * sign; any failure writes a JSON error and returns false.
 */
package com.valratix.saledian.merchant.filter;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;
import com.google.gson.Gson;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 註釋：请求的验签机制
 *
 */
public class SignHandler implements HandlerInterceptor {

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
            throws Exception {

    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView)
            throws Exception {

    }

    @SuppressWarnings("unused")
	@Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        HashMap<String, Object> returnMap = new HashMap<String, Object>();

        String apbNonce = request.getParameter("apb_nonce");
        String sign = request.getParameter("sign");

        // Any other value, including a missing header, is refused with the general fail code
        // before any signature work.
        String osFlag = request.getHeader("clientSort");
        String osKey = "";
        if (!"android".equals(osFlag) && !"ios".equals(osFlag)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "不支持的平台！");

            response.getWriter().write(new Gson().toJson(returnMap));
            return false;
        } else {
            osKey = ResourceUtil.getSystem("android".equals(osFlag) ? "sign.key.android" : "sign.key.ios");
        }


        // Empty values or any length other than 32 get the sign-error code without hashing.
        if (CommonUtils.isEmpty(apbNonce) || CommonUtils.isEmpty(sign) || apbNonce.length() != 32 || sign.length() != 32) {
            returnMap.put("result", SaledianConstant.RESPONSE_SIGN_ERROR_CODE);
            returnMap.put("msg", "签名错误");

            response.getWriter().write(new Gson().toJson(returnMap));
            return false;
        }

        Enumeration e = request.getParameterNames();
        String mkey = null;
        String value = null;
        // A TreeMap keeps keys in ascending order, so the signed string does not depend on the
        // order in which the client sent parameters.
        TreeMap<String, String> map = new TreeMap<>();
        while (e.hasMoreElements()) {
            mkey = (String) e.nextElement();
            // getParameter gives only the first value of a repeated name, and empty values are
            // left out of the signature.
            value = request.getParameter(mkey);
            if (CommonUtils.isNotEmpty(value)) {
                // Lower-casing means names that differ only in case collapse to one entry, and the
                // one seen later wins.
                map.put(mkey.toLowerCase(), value);
            }
        }

        String signServer = null;
        Set<Map.Entry<String, String>> entrySet = map.entrySet();
        StringBuffer sb = new StringBuffer();
        for (Map.Entry<String, String> entry : entrySet) {
            String key = entry.getKey();
            if (!"apb_nonce".equals(key) && !"sign".equals(key)) {
                // Pairs are joined with no separator, so a=1 and b=2 give "a=1b=2".
                sb.append(key + "=" + entry.getValue());
            }

        }
        // The hashed string is pairs, platform key, nonce, a fixed &source= suffix, then the key
        // again; with pairs "a=1b=2", key K and nonce N it starts "a=1b=2KN&source=" and ends with
        // K.
        signServer = MD5.MD5Encode(sb.append(osKey).append(apbNonce).append("&source=http://app.vendor.example").append(osKey).toString());

        // String.equals is case-sensitive, so the client's digest must use the same letter case
        // that MD5Encode produces.
        if (signServer.equals(sign)) {
            return true;
        }
        returnMap.put("result", SaledianConstant.RESPONSE_SIGN_ERROR_CODE);
        returnMap.put("msg", "签名错误");

        response.getWriter().write(new Gson().toJson(returnMap));
        return false;
    }

}
