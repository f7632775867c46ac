/*
 * Supplies the shared exception handler for the controllers that extend it. Any exception thrown
 * by their handlers becomes a fail-coded map whose message depends on the exception type. Except
 * for missing required parameters, the request is also written to the "error" logger with the
 * cached user's uid, the URL and the parameters.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.model.CashierLogin;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

public class BaseController {

	protected Logger logger = Logger.getLogger("error");
	
	/**
	 * Private to this class, so subclasses inject their own template; here it is used only to find
	 * the uid for the error log.
	 */
	@Autowired
    private RedisTemplate<String,CashierLogin> redisTemplate;
	
	@ExceptionHandler(value={Exception.class})
    @ResponseBody
    public Map<String, Object> exceptionHandler(HttpServletRequest request, HttpServletResponse response, Exception ex){
        Map<String,Object> returnMap = new HashMap<String,Object>(); 
        returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        returnMap.put("msg", "服务器繁忙，请稍后再试！");
        // flag controls logging; only the missing-parameter case turns it off.
        boolean flag = true;
        if(ex instanceof MissingServletRequestParameterException) {//必填参数问题
        	flag = false;
        	returnMap.put("msg", "必填参数不能为空！");
        }else if(ex instanceof NumberFormatException){
       	 	returnMap.put("msg", "无效的数字！");
       }else if((ex instanceof IllegalArgumentException) || (ex instanceof NullPointerException)){
       	 	returnMap.put("msg", "非法参数！");
       }else if(ex instanceof HttpRequestMethodNotSupportedException){
       	String method = request.getMethod();
       	returnMap.put("msg", "该接口不支持"+method+"方法");
       }
        if(flag){
       	 String access_token = request.getParameter("access_token");
       	 CashierLogin login = null;
       	 // The session lookup runs only when a token was sent; without a cached login the uid line
       	 // is left out.
       	 if(CommonUtils.isNotEmpty(access_token)){
       		 login=redisTemplate.opsForValue().get(access_token);
       	 }
       	 StringBuffer sb = new StringBuffer();
            sb.append("----------------------------------------------------\n");
            sb.append("用户信息：\n");
            if(CommonUtils.isNotEmpty(login)){
                sb.append("uid---" + login.getUid() +"" + "\n");
            }
            sb.append("访问地址：\n");
            sb.append(request.getRequestURL() + "\n");
            sb.append("参数列表\n");
            Enumeration parameterNames = request.getParameterNames();
            while (parameterNames.hasMoreElements()) {
          	  String paramIndicator = (String) parameterNames.nextElement();
          	  String paramValue = request.getParameter(paramIndicator);
          	  // 登录凭证不写入日志
          	  if ("access_token".equals(paramIndicator)) {
          		  paramValue = "******";
          	  }
          	  sb.append(paramIndicator + "---" + paramValue + "\n");
            }
            sb.append("----------------------------------------------------\n");
	    	 // The exception is logged twice, once as the throwable and once as stack trace text
	    	 // from ExceptionUtils.
	    	 logger.error("\n"+sb.toString()+"全局异常拦截",ex);
	        logger.error("error:"+ExceptionUtils.getStackTrace(ex));
        }
        // The error is always answered with a normal map body and is not rethrown.
        return returnMap;
    }
}
