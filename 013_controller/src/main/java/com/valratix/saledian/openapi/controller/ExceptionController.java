/*
 * Turns any exception that escapes a controller into a ResultModel response body. A missing
 * required parameter becomes code -101 with the parameter's name, and an unsupported HTTP method
 * becomes -103 with the exception message; neither of these is logged. Every other exception is
 * logged with its stack trace and answered with ResultModel.serverError().
 */
package com.valratix.saledian.openapi.controller;

import com.valratix.saledian.openapi.common.result.ResultModel;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ControllerAdvice;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

@ControllerAdvice
public class ExceptionController {

    private static Logger logger = LoggerFactory.getLogger(ExceptionController.class);


    /**
     * 处理所有不可知的异常
     */
    @ExceptionHandler(value = {Exception.class})
    @ResponseBody
    public ResultModel exceptionCatch(HttpServletRequest request, HttpServletResponse response, Exception ex) {
        // These client errors are handled before the generic branch, so a call such as /gateway
        // without app_id gets a specific code rather than a server error.
        if (ex instanceof MissingServletRequestParameterException) {
            MissingServletRequestParameterException missingServletRequestParameterException = (MissingServletRequestParameterException) ex;
            String parameterName = missingServletRequestParameterException.getParameterName();
            return new ResultModel("-101", "无效参数 >> " + parameterName);
        } else if (ex instanceof HttpRequestMethodNotSupportedException) {
            HttpRequestMethodNotSupportedException methodNotSupportedException = (HttpRequestMethodNotSupportedException) ex;
            return new ResultModel("-103", ex.getMessage());
        }
        logger.error("服务器报错 >> {}", ExceptionUtils.getStackTrace(ex));
        return ResultModel.serverError();
    }


}
