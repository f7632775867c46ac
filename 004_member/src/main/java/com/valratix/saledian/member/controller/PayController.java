/*
 * Creates payment orders and queries their status under /pay, forwarding both to the pay service.
 * Order creation also passes on the client's remote address taken from the servlet request. The
 * two endpoints share the Java name createOrder, and only their paths distinguish them. This class
 * does not extend BaseController, so its exceptions do not get that class's JSON error replies.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.IPayService;

import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/pay")
public class PayController {
    @Resource
    private IPayService payService;

    //下单
    @RequestMapping(value = "/createOrder",method = RequestMethod.POST)
    public Object createOrder(@RequestParam(required = true)Double orderMoney,
                              @RequestParam(required = true) String cardNo,
                              @RequestParam(required = true)String token,
                              @RequestParam(required = true)String accessToken,
                              HttpServletRequest request){
       // getRemoteAddr gives the address of the immediate peer, so a request that comes through a
       // proxy reports the proxy's address.
       HashMap<String,Object> map = payService.createOrder(orderMoney,cardNo,token,accessToken,request.getRemoteAddr());

        return map;
    }

    //查询订单状态
    @RequestMapping(value = "/queryOrder",method = RequestMethod.POST)
    public Object createOrder(@RequestParam(required = true)String orderSn,
                              @RequestParam(required = true)String accessToken){
        // The status lookup uses the order number alone.
        HashMap<String,Object> map = payService.queryOrder(orderSn);
        return map;
    }
}
