/*
 * Requeues the orders in a comma-separated orderList, sending one paying-order message through
 * IMQService for each entry.
 */
package com.valratix.saledian.openapi.controller;

import com.valratix.saledian.openapi.common.result.ResultModel;
import com.valratix.saledian.openapi.facade.business.IMQService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/repairOrder")
public class RepairOrderController {


    @Resource
    private IMQService mqService;


    @RequestMapping("/repairWxScanOder")
    public ResultModel repairWxScanOder(@RequestParam("orderList") String orderList) {
        String[] orderArr = orderList.split(",");
        // Both checks are needed: a string of only commas such as ",," splits to length 0, while a
        // blank string such as " " splits to one element. Entries are sent untrimmed, and an empty
        // middle entry, as in "a,,b", is sent as well.
        if (orderArr.length == 0 || orderList.trim().isEmpty()) {
            return ResultModel.commonError("orderList 不能为空");
        }

        for (String s : orderArr) {
            this.mqService.sendPayingOrderMessage(s);
        }
        return ResultModel.success("加入队列成功！");
    }


}
