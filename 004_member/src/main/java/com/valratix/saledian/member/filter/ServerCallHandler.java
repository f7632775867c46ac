/*
 * Lets a push request through only when its remote address is one of the comma-separated entries
 * of merchant.server.ip. Otherwise it writes a JSON failure and stops the request.
 */
package com.valratix.saledian.member.filter;

import com.valratix.saledian.member.common.Constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;
import com.google.gson.Gson;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.web.servlet.HandlerInterceptor;

/**
 * 商户系统调用的推送接口（不验签）只放行配置 merchant.server.ip 中的调用方 ip
 */
public class ServerCallHandler implements HandlerInterceptor {

	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) throws Exception {
		// Entries are compared as exact strings, so an entry with a space after its comma never
		// matches. The address checked is the direct peer of the connection.
		if (Arrays.asList(ResourceUtil.getSystem("merchant.server.ip").split(",")).contains(request.getRemoteAddr())) {
			return true;
		}
		Map<String, Object> returnMap = new HashMap<String, Object>();
		returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		returnMap.put("msg", "非法请求！");
		response.getWriter().write(new Gson().toJson(returnMap));
		// Returning false ends the request with the JSON already written, and the handler never
		// runs.
		return false;
	}
}
