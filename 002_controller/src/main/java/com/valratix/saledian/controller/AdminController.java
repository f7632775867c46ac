/*
 * Exposes admin endpoints under /admin that hand each request straight to the injected admin
 * service and return the service's map as the response body. The class-level mapping limits every
 * route to POST, and any exception reaches the handler inherited from BaseController.
 */
package com.valratix.saledian.controller;

import com.valratix.saledian.service.IAdminService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/admin", method = RequestMethod.POST)
public class AdminController extends BaseController{

    @Resource
    private IAdminService adminService;

    @RequestMapping("/balance")
    @ResponseBody
    public HashMap<String, Object> adminBalance() {
        return adminService.adminBalance();
    }

    @RequestMapping(value = "/orderCancel", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> orderCancel(final String orderNo) {
        return adminService.orderCancel(orderNo);
    }

    @RequestMapping(value = "/queryTranamount",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String,Object> queryTranamount(@RequestParam("date") int date,@RequestParam("thirdLogNo") String thirdLogNo){
        return adminService.queryTranamount(date,thirdLogNo);
    }
}
