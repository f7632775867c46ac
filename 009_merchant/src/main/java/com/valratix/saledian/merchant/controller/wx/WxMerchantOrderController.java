/*
 * Returns one page of a merchant's orders, looked up by openId. The 1-based page and pageSize are
 * turned into a row offset, the order service is asked for that slice, and the result is written
 * through FSUtils.responJson together with the callback name.
 */
package com.valratix.saledian.merchant.controller.wx;

import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.IWxMerchantOrderService;

import java.io.IOException;
import java.util.HashMap;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

/**
 * 商户和订单类
 *
 */
@Controller
@RequestMapping(value = "/wxMerchant/order")
public class WxMerchantOrderController extends BaseController {

    /**
     * Order lookup service, called with an offset, a limit and an openId.
     */
    @Resource
    public IWxMerchantOrderService wxMerchantOrderService;

    /**
     * 获取账单列表
     */
    @RequestMapping(value = "/orderList")
    public void orderList(@RequestParam Integer page, @RequestParam(required = false, defaultValue = "15") Integer pageSize, @RequestParam String openId, HttpServletResponse response, @RequestParam String callback) throws IOException {
        // Converts the 1-based page to a row offset, for example page 3 with the default pageSize
        // of 15 gives 30, and page 1 gives 0. A page below 1 gives a negative offset, which is
        // passed on unchanged.
        Integer firstResult = (page - 1) * pageSize;
        HashMap<String, Object> orders = wxMerchantOrderService.getOrders(firstResult, pageSize, openId);
        FSUtils.responJson(response.getWriter(), callback, orders);
    }

}
