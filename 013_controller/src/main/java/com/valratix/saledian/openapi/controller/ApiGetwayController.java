/*
 * Receives signed open-API calls on POST /gateway and dispatches each one to a Spring bean method
 * chosen from configuration. gateway runs three checks in order: the signature over all
 * parameters, whether the app_id caller is open, and whether a route exists for its method and
 * version. The first check that fails returns a sign or permission error. A call that passes all
 * three goes to methodRute, which resolves the route to a bean and a one-String method and invokes
 * it with content. Every exit logs the IP, app_id, method and result.
 */
package com.valratix.saledian.openapi.controller;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.merchant.commons.utils.PingYinUtil;
import com.valratix.saledian.merchant.commons.utils.SpringUtils;
import com.valratix.saledian.merchant.commons.utils.WebUtil;
import com.valratix.saledian.openapi.facade.api.IApiCallerService;
import com.valratix.saledian.openapi.facade.api.IApiSignService;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.WebUtils;

@RestController
public class ApiGetwayController {

    private static Logger logger = LoggerFactory.getLogger("monitor");
    @Resource
    private IApiSignService apiSignService;
    @Resource
    private IApiCallerService apiCallerService;

    /**
     * All five parameters are required, so a missing one makes Spring raise
     * MissingServletRequestParameterException before this body runs, and ExceptionController
     * answers instead.
     */
    @RequestMapping(value = "/gateway", method = RequestMethod.POST)
    public Object gateway(@RequestParam(value = "app_id", required = true) String app_id,
                    @RequestParam(value = "method", required = true) String method,
                    @RequestParam(value = "sign", required = true) String sign,
                    @RequestParam(value = "version", required = true) String version,
                    @RequestParam(value = "content", required = true) String content,
                    HttpServletRequest request) throws InvocationTargetException, IllegalAccessException {

        // Holds every request parameter, including sign itself; this same map is both logged and
        // checked.
        Map<String, Object> parametersStartingWith = WebUtils.getParametersStartingWith(request, "");
        String methodLoc = "com.valratix.liquidator.platform.openapi.controller.ApiGetwayController.gateway";
        logger.info("ip = {}, app_id = {}, method = {}, params = {}, method = {}",
                WebUtil.getIpAddr(request), app_id, method, JSON.toJSONString(parametersStartingWith), methodLoc);
        //验签
        boolean signOk = apiSignService.checkSign(parametersStartingWith, app_id);
        // Because the signature is checked first, an unsigned request never reaches the caller or
        // route lookups.
        if (!signOk) {
            ResultModel<Object> objectResultModel = ResultModel.signError();
            logger.info("ip = {}, app_id = {}, method = {}, return = {}, method = {}",
                    WebUtil.getIpAddr(request), app_id, method, JSON.toJSONString(objectResultModel), methodLoc);
            return objectResultModel;
        }

        //判断caller是否开启
        Boolean open = apiCallerService.isOpen(app_id);
        if (!open) {
            ResultModel<Object> objectResultModel = ResultModel.perssionError();
            logger.info("ip = {}, app_id = {}, method = {}, return = {}, method = {}",
                    WebUtil.getIpAddr(request), app_id, method, JSON.toJSONString(objectResultModel), methodLoc);
            return objectResultModel;
        }
        // The route depends on app_id, method and version together, and a blank route is answered
        // with the same permission error as a closed caller.
        String apiUrl = apiCallerService.getApiUrlByAppIdAndMethod(app_id, method, version);
        if (StringUtils.isBlank(apiUrl)) {
            ResultModel<Object> objectResultModel = ResultModel.perssionError();
            logger.info("ip = {}, app_id = {}, method = {}, return = {}, method = {}",
                    WebUtil.getIpAddr(request), app_id, method, JSON.toJSONString(objectResultModel), methodLoc);
            return objectResultModel;
        }

        ResultModel resultModel = methodRute(apiUrl, app_id, content);
        logger.info("ip = {}, app_id = {}, method = {}, return = {}, method = {}",
                WebUtil.getIpAddr(request), app_id, method, JSON.toJSONString(resultModel), methodLoc);
        return resultModel;
    }


    /**
     * Turns a route of the form beanName,methodName into a reflective call of that bean's method,
     * passing content as its only argument. For example, the route OrderService,create gets the
     * bean named by PingYinUtil.toLowerCaseFirstOne("OrderService") and calls its create(String).
     * The target must return a ResultModel.
     */
    private ResultModel methodRute(String apiUrl, String appId, String content) {
        // Only the first two comma-separated parts are used; anything after a second comma is
        // ignored.
        String[] nameArray = apiUrl.split(",");
        Object orderService = SpringUtils.getBean(PingYinUtil.toLowerCaseFirstOne(nameArray[0]));
        Method method = null;
        try {
            // getMethod finds only public methods, inherited ones included, that take exactly one
            // String.
            method = orderService.getClass().getMethod(nameArray[1], String.class);
        } catch (NoSuchMethodException e) {
            // method stays null after this, so the invoke below throws and the second catch
            // returns serverError, logging this call a second time.
            logger.error("method = {}, apiUrl = {}, appId = {}, content = {}, exceptionInfo = {}",
                    "com.valratix.liquidator.platform.openapi.controller.ApiGetwayController.methodRute",
                    apiUrl, appId, content, ExceptionUtils.getStackTrace(e));
            e.printStackTrace();
        }
        Object[] params = new Object[]{content};
        try {
            logger.info("apiUrl = {}, appId = {}, content = {}, routeMethod = {}", apiUrl, appId, content, JSON.toJSONString(nameArray));
            // An exception thrown by the target arrives wrapped in InvocationTargetException, and
            // a return value that is not a ResultModel fails the cast; the catch below handles
            // both.
            return (ResultModel) method.invoke(orderService, params);
        } catch (Exception e) {
            e.printStackTrace();
            logger.error("method = {}, apiUrl = {}, appId = {}, content = {}, exceptionInfo = {}",
                "com.valratix.liquidator.platform.openapi.controller.ApiGetwayController.methodRute",
                apiUrl, appId, content, ExceptionUtils.getStackTrace(e));
        }
        return ResultModel.serverError();
    }
}
