/*
 * Servlet filter, marked @Deprecated, that vets requests before they reach the application. Paths
 * under /push pass straight through. All other requests need a clientSort header of "android" or
 * "ios", a page parameter that is, when present, an integer of at least 1, non-blank values for
 * every parameter, and an access_token found in the database through CashierLoginMapper. A found
 * login is cached in Redis under the raw token, the key form AdminHandler and
 * AdminOrStoreManagerHandler read, before the chain continues; each failed check writes a JSON
 * body and stops.
 */
package com.valratix.saledian.merchant.filter;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IUsersRoleService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.gson.Gson;

import java.io.IOException;
import java.util.Enumeration;
import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.Filter;
import javax.servlet.FilterChain;
import javax.servlet.FilterConfig;
import javax.servlet.ServletException;
import javax.servlet.ServletRequest;
import javax.servlet.ServletResponse;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;

@Deprecated
public class LoginStatusFilter implements Filter {

    /**
     * Cache written with each valid login, keyed by its access token.
     */
    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     * The database lookup that decides whether a token is valid.
     */
    @Resource
    private CashierLoginMapper cashierLoginMapper;

    @Resource
    private IUsersRoleService usersRoleService;

    static Logger logger = Logger.getLogger(LoginStatusFilter.class);

    @Override
    public void init(FilterConfig filterConfig) throws ServletException {

    }

    @Override
    public void doFilter(ServletRequest request, ServletResponse response, FilterChain chain) throws IOException, ServletException {
        // The default body reports an invalid login; the earlier checks overwrite the result and
        // message with their own.
        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", SaledianConstant.RESPONSE_LOGIN_INVALIDATE_CODE);
        returnMap.put("msg", "登录失效,请重新登录");
        HttpServletRequest httpServletRequest = (HttpServletRequest) request;
        HttpServletResponse httpServletResponse = (HttpServletResponse) response;
        String accessToken = httpServletRequest.getParameter("access_token");
        httpServletRequest.getRequestURI();
        httpServletRequest.getParameter("apb_nonce");
        httpServletRequest.getParameter("sign");
        String osFlag = httpServletRequest.getHeader("clientSort");
        String page = httpServletRequest.getParameter("page");
        String osKey = "";

        // PHP推送信息
        if (httpServletRequest.getServletPath().startsWith("/push")) {
            chain.doFilter(httpServletRequest, httpServletResponse);
            return;
        }

        //IOS 和 ANDROID
        if ("android".equals(osFlag) || "ios".equals(osFlag)) {
            osKey = "android".equals(osFlag) ? "ANDROID_SIGN_KEY_PLACEHOLDER" : "IOS_SIGN_KEY_PLACEHOLDER";
        } else {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "不支持的平台！");
            httpServletResponse.getWriter().write(new Gson().toJson(returnMap));
            return;
        }

        //验证参数是否有效
        if (CommonUtils.isNotEmpty(page) && isInvalidPage(page)) {
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "页数不能小于1");
            httpServletResponse.getWriter().write(new Gson().toJson(returnMap));
            return;
        }
        // Every parameter, access_token and page included, must have a value that is not blank
        // after trimming; "x=%20" fails here.
        Enumeration parameterNames = request.getParameterNames();
        while (parameterNames.hasMoreElements()) {
            String name = (String) parameterNames.nextElement();
            String value = request.getParameter(name);
            if (value == null || value.trim().length() < 1) {
                returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                returnMap.put("msg", "参数错误！");
                httpServletResponse.getWriter().write(new Gson().toJson(returnMap));
                return;
            }
        }

        // The database decides validity; each accepted request rewrites the Redis entry with the
        // current row, and this call sets no expiry.
        if (CommonUtils.isNotEmpty(accessToken)) {
            CashierLogin cashierLogin = cashierLoginMapper.getCashierLoginByAccessToken(accessToken);
            if (CommonUtils.isNotEmpty(cashierLogin)) {
                redisTemplate.opsForValue().set(accessToken, cashierLogin);
                chain.doFilter(request, response);
                return;
            }
        }
        // A missing or unknown token gets the default login-invalid body, and the chain does not
        // continue.
        httpServletResponse.getWriter().write(new Gson().toJson(returnMap));
    }

    /**
     * "0" gives true and "2" gives false; "x", and a value too large for an int such as
     * "99999999999", throw NumberFormatException and also count as invalid.
     */
    private static boolean isInvalidPage(String page) {
        try {
            return new Integer(page) < 1;
        } catch (NumberFormatException e) {
            return true;
        }
    }

    @Override
    public void destroy() {

    }

}
