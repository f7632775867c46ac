/*
 * Gives every controller that extends it one exception handler that turns any exception thrown by
 * a handler method into a map with result and msg keys, and logs the request. Because the handler
 * is declared on the base class, subclasses get this behaviour without code of their own.
 */
package com.valratix.saledian.controller;

import com.valratix.saledian.commons.constant.BankConstant;
import com.google.common.collect.Maps;

import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

public class BaseController {
    private Logger logger = Logger.getLogger(BaseController.class);

    @ExceptionHandler(value = {Exception.class})
    @ResponseBody
    public Map<String, Object> exceptionHandler(HttpServletRequest request, HttpServletResponse response, Exception ex) {

        HashMap<String, Object> returnMap = Maps.newHashMap();
        // The generic busy message is written first and is replaced only when the exception
        // matches a known type; for example, a NullPointerException ends with result set to the
        // failure code and msg set to the illegal-parameter text.
        returnMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
        returnMap.put("msg", "服务器繁忙，请稍后再试！");
        if (ex instanceof MissingServletRequestParameterException) {
            returnMap.put("msg", "必填参数不能为空！");
        } else if (ex instanceof NumberFormatException) {
            returnMap.put("msg", "无效的数字！");
        } else if (ex instanceof IllegalArgumentException||ex instanceof NullPointerException) {
            returnMap.put("msg", "非法参数！");
        } else if (ex instanceof HttpRequestMethodNotSupportedException) {
            // The HTTP method is read from the request so that the message names the refused verb,
            // for example GET.
            String requestMethod = request.getMethod();
            returnMap.put("msg", "该接口不支持" + requestMethod + "方法");
        }

        //记录异常请求日志
        StringBuffer sb = new StringBuffer();
        sb.append("IP：" + request.getRemoteAddr() + "\n");
        sb.append("访问地址：" + request.getRequestURL() + "\n");
        sb.append("----------------------------------------------------------");

        sb.append("\n参数列表\n");
        // Every parameter is logged by name with only its first value, because getParameter
        // returns only the first of repeated values.
        Enumeration parameterNames = request.getParameterNames();
        while (parameterNames.hasMoreElements()) {
            String name = (String) parameterNames.nextElement();
            String value = request.getParameter(name);
            sb.append(name + "---" + value + "\n");
        }
        sb.append("----------------------------------------------------------");
        // Passing ex as the second argument makes log4j print the stack trace after the request
        // summary.
        logger.error("\n" + sb.toString() + "\n" + "服务器异常", ex);
        return returnMap;
    }
}
