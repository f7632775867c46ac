/*
 * Lists a caller's service orders by status, requests refunds and places new service orders, as
 * POST endpoints under /serviceOrder backed by two services. Every endpoint passes the access
 * token along unresolved, so identifying the caller happens inside the services. The refund and
 * create endpoints share the Java name refoud, and their mapping paths tell them apart.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.ICreatServiceOrderService;
import com.valratix.saledian.member.service.IServiceOrderService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @describe 服务订单相关API
 */
@RestController
@RequestMapping(value = "/serviceOrder")
public class ServiceOrderController extends BaseController {

    @Resource
    private IServiceOrderService serviceOrderService;
    @Resource
    private ICreatServiceOrderService creatServiceOrderService;

    /**
     * @describe 获取用户服务订单
     */
    @RequestMapping(value = "/getServicesOrder", method = RequestMethod.POST)
    public Object getServicesOrder(@RequestParam(required = true)String accessToken,
                                      @RequestParam(required = true)Integer status,
                                      @RequestParam(required = true, defaultValue = "1") Integer page,
                                      @RequestParam(required = true, defaultValue = "10") Integer pageSize){
        // page and pageSize fall back to 1 and 10, because a defaultValue makes them optional even
        // with required true. status has no default and must be sent.
        return serviceOrderService.getServiceInfo(accessToken,status,page,pageSize);
    }

    /**
     * 服务订单退款
     */
    @RequestMapping(value = "/refoud", method = RequestMethod.POST)
    public Object refoud(@RequestParam(required = true)String accessToken,
                         @RequestParam(required = true)String orderSn){
        // The refund request carries the order number together with the caller's token.
        return serviceOrderService.refound(accessToken,orderSn);
    }

    /**
     *服务订单下单接口
     */
    @RequestMapping(value = "/createOrder", method = RequestMethod.POST)
    public Object refoud(@RequestParam(required = true)String accessToken,
                         @RequestParam(required = true)int serviceId,
                         @RequestParam(required = true)int buyNumber){
        // serviceId and buyNumber bind to primitive ints, so both must be present and numeric. The
        // service takes serviceId first, ahead of the token.
        return creatServiceOrderService.CreatOrder(serviceId,accessToken,buyNumber);
    }
}
