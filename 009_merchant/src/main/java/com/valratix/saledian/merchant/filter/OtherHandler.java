/*
 * Spring MVC interceptor that lets a request through only when its access_token leads to a cashier
 * login that either has role id 0 or whose user has a storeId other than "0". The login row is
 * found by token through CashierLoginMapper, then UsersMapper supplies the user's store and role
 * map by uid. A failure at any step falls through to one shared rejection, which writes a JSON
 * body with the login-invalid code and returns false so the handler never runs.
 */
package com.valratix.saledian.merchant.filter;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.gson.Gson;

import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

/**
 * 註釋：门店绑定拦截器
 *
 */
public class OtherHandler implements HandlerInterceptor {


    /**
     * Resolves the request's access token to its cashier login row.
     */
    @Resource
    private CashierLoginMapper cashierLoginMapper;

    /**
     * Supplies the map holding storeId for a user id.
     */
    @Resource
    private UsersMapper usersMapper;


    /**
     * Nothing runs after the handler; only preHandle gates the request.
     */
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
            CashierLogin login = cashierLoginMapper.getCashierLoginByAccessToken(accessToken);
            if (CommonUtils.isNotEmpty(login) && CommonUtils.isNotEmpty(login.getUid())) {
                HashMap<String, Object> storeIdAndRoleIdByUid = usersMapper.getStoreIdAndRoleIdByUid(login.getUid());
                if (CommonUtils.isNotEmpty(storeIdAndRoleIdByUid)) {
                    Object object = storeIdAndRoleIdByUid.get("storeId");
                    // Role id 0 passes without any store check; any other role needs storeId to be
                    // present and not equal to the String "0".
                    if (login.getRoleId() == 0 || (CommonUtils.isNotEmpty(object) && !object.equals("0"))) {
                        return true;
                    }
                }
            }
        }

        // Reached for a missing token, an unknown login, a login without uid, no user row, or a
        // non-zero role without a store.
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_LOGIN_INVALIDATE_CODE);
        returnMap.put("msg", "请先绑定门店后再进行操作！");

        // No content type is set here; returning false stops the chain, so the controller is
        // skipped.
        response.getWriter().write(new Gson().toJson(returnMap));
        return false;
    }

}
