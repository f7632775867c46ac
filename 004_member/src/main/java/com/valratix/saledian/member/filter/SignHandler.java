/*
 * A Spring MVC interceptor that lets a request through only if it carries a valid MD5 signature.
 * preHandle picks a per-platform key from the clientSort header and rebuilds the signed string
 * from the sorted request parameters. It hashes that string and compares it with the sign
 * parameter. On any failure it writes a JSON error body and returns false, so the handler never
 * runs. postHandle and afterCompletion do nothing.
 */
package com.valratix.saledian.member.filter;

import com.valratix.saledian.member.common.Constants.SaledianConstant;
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

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.ModelAndView;

public class SignHandler implements HandlerInterceptor{
	private static final Logger logger = LoggerFactory.getLogger(SignHandler.class);
	
	public boolean preHandle(HttpServletRequest request,
			HttpServletResponse response, Object handler)
			throws Exception {
		Map<String,Object> returnMap = new HashMap<String,Object>();
		String apbNonce = request.getParameter("apb_nonce");
		String osFlag = request.getHeader("clientSort");
		String sign = request.getParameter("sign");
		String osKey ="";
		// The header must be exactly "android" or "ios"; any other value, including a missing
		// header, gets the generic failure code.
		if(!"android".equals(osFlag) && !"ios".equals(osFlag)){
			returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			returnMap.put("msg", "不支持的平台！");
			response.getWriter().write(new Gson().toJson(returnMap));
			return false;
		}else{
			osKey = ResourceUtil.getSystem("android".equals(osFlag)?"sign.key.android":"sign.key.ios");
		}
		// Both values must be 32 characters long, the length of a hex MD5 digest; anything else
		// goes straight to the signature error.
		if(StringUtils.isNotEmpty(apbNonce) && StringUtils.isNotEmpty(sign) && apbNonce.length()==32 && sign.length()==32){
			//校验签名
			Enumeration paramNames = request.getParameterNames();
			// The TreeMap sorts keys alphabetically, giving a fixed concatenation order. Because
			// keys are lowercased, names that differ only in case collapse into one entry.
			Map<String,String> map = new TreeMap<String,String>();
			String paramName = null;
			String value = null;
			while (paramNames.hasMoreElements()) { 
				paramName = (String)paramNames.nextElement();
				value = request.getParameter(paramName); 
				// Parameters with empty values are left out of the signed string.
				if(StringUtils.isNotEmpty(value)){
					map.put(paramName.toLowerCase(), value);
				}
			}
			Set<Map.Entry<String,String>> entrySet = map.entrySet();
			StringBuffer sb = new StringBuffer();
			// Pairs are joined with no separator, so a=1 and b=2 give "a=1b=2".
			for(Map.Entry<String,String> entry :entrySet){
				String key = entry.getKey();
				if(!"apb_nonce".equals(key) && !"sign".equals(key))
				sb.append(key+"="+entry.getValue());
			}
			
			// The key is appended before the nonce and the fixed suffix, and then again at the
			// end.
			String signServer = MD5.MD5Encode(sb.append(osKey).append(apbNonce).append("&source=http://life.example").append(osKey).toString());
			if(signServer.equals(sign)){//签名正确
				return true;
			}
		}
		// Code -100 sets a bad signature apart from an unsupported platform.
		returnMap.put("result", -100);
		returnMap.put("msg", "签名错误");
		response.getWriter().write(new Gson().toJson(returnMap));
		return false;
	}
	
	@Override
	public void postHandle(HttpServletRequest request, HttpServletResponse response,
			Object handler, ModelAndView modelAndView) throws Exception {
		
	}
	
	@Override
	public void afterCompletion(HttpServletRequest request,
			HttpServletResponse response, Object handler, Exception ex)
			throws Exception {
		
	}
}
