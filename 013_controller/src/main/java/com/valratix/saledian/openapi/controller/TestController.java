/*
 * /getSign signs the request's own parameters with a private key supplied in the same request, and
 * /hot returns bankMaintenanceEndTime from the hot-reload configuration.
 */
package com.valratix.saledian.openapi.controller;

import com.valratix.saledian.openapi.common.constants.SaledianOpenapiConstant;
import com.valratix.saledian.openapi.facade.api.IApiSignService;

import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.util.WebUtils;

@RestController
public class TestController {

    @Resource
    private IApiSignService apiSignService;
    @Resource
    private Map<String, String> callerPublicKey;


    @RequestMapping("/getSign")
    public String getSign(HttpServletRequest request) {
        Map<String, Object> params = WebUtils.getParametersStartingWith(request, "");
        Object prikeyValue = params.get("prikey");
        if (prikeyValue == null) {
            return "无效参数 >> prikey";
        }
        String prikey = prikeyValue.toString();
        // prikey is removed first so that the key is not among the signed parameters; every other
        // parameter, including one named sign, is passed on to createSign.
        params.remove("prikey");
        return this.apiSignService.createSign(params, prikey);
    }


    @RequestMapping("/hot")
    public String getHot() {
        // The value is read on each request and is not cached in this controller.
        return SaledianOpenapiConstant.HOT_RELOAD_CONFIG.bankMaintenanceEndTime();
    }

}
