/*
 * Interceptor that lets a request reach its handler only when its access_token parameter names a
 * CashierLogin in Redis whose roleId is 0. In every other case it writes a permission-error JSON
 * body and stops the chain. Tokens are only read here; LoginStatusFilter is what writes them.
 */
package com.valratix.saledian.merchant.filter;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.gson.Gson;

import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * url 拦截类
 *
 */
public class AdminHandler implements HandlerInterceptor {

    /**
     * Maps an access token to the CashierLogin cached for it.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
        String accessToken = request.getParameter("access_token");
        if (CommonUtils.isNotEmpty(accessToken)) {
            // Token, login and roleId must each be present; any missing one falls through to the
            // denial below.
            CashierLogin login = redisTemplate.opsForValue().get(accessToken);
            if (CommonUtils.isNotEmpty(login)) {
                Integer roleId = login.getRoleId();
                // The null check comes before the comparison so that a null roleId is never
                // unboxed.
                if (CommonUtils.isNotEmpty(roleId) && 0 == roleId) {
                    return true;
                }
            }
        }
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_PERMISSION_ERROR_CODE);
        returnMap.put("msg", "权限不足");
        response.getWriter().write(new Gson().toJson(returnMap));
        // Returning false stops Spring from calling the handler, so the JSON written here is the
        // whole response.
        return false;
    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView) throws Exception {

    }

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex) throws Exception {

    }

}
