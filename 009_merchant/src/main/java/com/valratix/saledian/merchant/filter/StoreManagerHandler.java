/*
 * Interceptor that admits a request only when its access_token maps to a cached CashierLogin whose
 * user is a manager on that user's platform. The login is read from Redis by token, and the uid
 * then decides which service answers the role question. Life-circle platform users go to
 * lifeCircleRoleService and love-life platform users go to usersRoleService. A user on neither
 * platform, or any missing step, gets a permission-denied JSON body and false.
 */
package com.valratix.saledian.merchant.filter;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IUsersRoleService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.gson.Gson;

import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 註釋：店长权限拦截器
 *
 */
public class StoreManagerHandler implements HandlerInterceptor {

    /**
     * Logins are cached under the raw access token; a token with no entry here is treated as
     * unauthorized.
     */
    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private IUsersRoleService usersRoleService;

    @Resource
    private IUsersService usersService;

    @Resource
    private ILifeCircleRoleService lifeCircleRoleService;

    @Override
    public void afterCompletion(HttpServletRequest request, HttpServletResponse response, Object handler, Exception ex)
            throws Exception {

    }

    @Override
    public void postHandle(HttpServletRequest request, HttpServletResponse response, Object handler, ModelAndView modelAndView)
            throws Exception {

    }

    @Override
    public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {

        String accessToken = request.getParameter("access_token");

        if (CommonUtils.isNotEmpty(accessToken)) {
            CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
            if (CommonUtils.isNotEmpty(cashierLogin)) {
                Integer uid = cashierLogin.getUid();
                if (CommonUtils.isNotEmpty(uid)) {
                    // Stays false when the uid belongs to neither platform, which denies access.
                    boolean flag = false;
                    // The platforms are tried in this order, so a uid that both checks accept is
                    // judged only by the life-circle role service.
                    if (usersService.isLifeCirclePlatform(uid)) {
                        flag = lifeCircleRoleService.isManagerByUid(uid);
                    } else if (usersService.isLoveLifePlatform(uid)) {
                        flag = usersRoleService.isStoreManager(uid);
                    }

                    if (flag) {
                        return true;
                    }
                }
            }
        }

        // Shared rejection for an absent token, a cache miss, a missing uid or a non-manager.
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_PERMISSION_ERROR_CODE);
        returnMap.put("msg", "权限不足");

        response.getWriter().write(new Gson().toJson(returnMap));
        return false;
    }

}
