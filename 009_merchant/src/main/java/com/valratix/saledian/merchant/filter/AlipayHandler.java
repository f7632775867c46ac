/*
 * Interceptor for PHP push calls that admits a request only when its key parameter equals
 * SaledianConstant.PHP_PUSH_KEY. Any other request gets a no-permission JSON body and the handler
 * is not called.
 */
package com.valratix.saledian.merchant.filter;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.google.gson.Gson;

import java.util.HashMap;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.StringUtils;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * PHP通信 Filter
 *
 */
public class AlipayHandler implements HandlerInterceptor {
    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        // Created up front but filled only on denial.
        HashMap<String, Object> returnMap = new HashMap<>();
        String key = request.getParameter("key");
        // Null, empty and whitespace-only keys are rejected without being compared.
        if (StringUtils.isNotBlank(key)) {
            // Exact, case-sensitive match against the configured key.
            boolean flag = key.equals(SaledianConstant.PHP_PUSH_KEY);
            if (flag) {
                return true;
            }
        }
        returnMap.put("result", SaledianConstant.RESPONSE_PERMISSION_ERROR_CODE);
        returnMap.put("msg", "没有权限！");
        response.getWriter().write(new Gson().toJson(returnMap));
        // Returning false keeps the request from the handler, so the written JSON is the whole
        // response.
        return false;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }
}
