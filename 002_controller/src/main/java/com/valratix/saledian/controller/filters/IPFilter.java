/*
 * Spring MVC interceptor that runs before the handler and lets a request through only when the
 * client address from getRemoteAddr is found in BankConstant.ipList by exact string match. Any
 * other address gets a JSON error body with result -110, and returning false stops the handler
 * from running.
 */
package com.valratix.saledian.controller.filters;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.commons.constant.BankConstant;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

/**
 * ip白名单过滤器,白名单进行放行
 */
public class IPFilter extends HandlerInterceptorAdapter {

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        List<String> list = BankConstant.ipList;
        // 获取调用客户端ip
        String ip = request.getRemoteAddr();

        if (list.contains(ip)) {
            // 白名单返回正常请求
            return true;
        }
        // The content type is set before the writer is obtained so that the Chinese message is
        // encoded as UTF-8.
        response.setContentType("text/json;charset=utf-8");
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", -110);
        map.put("msg", "非法请求！");
        String json = JSON.toJSONString(map);
        response.getWriter().write(json);
        return false;
    }
}
