/*
 * Exposes one POST endpoint that returns a member's transaction records by passing the client's
 * filter values to IRecordService unchanged.
 */
package com.valratix.saledian.merchant.pingan;

import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.bank.IRecordService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/record", method = {RequestMethod.POST})
public class RecordController extends BaseController {

    // The only collaborator, and it does all the filtering and paging of the records.
    @Resource
    private IRecordService recordService;

    /**
     * 根据交易类型、用户id获取交易明细
     *
     * @return 根据时间范围，返回交易记录
     */
    @RequestMapping(value = "/memberAllocateAndWithdrawRecord")
    @ResponseBody
    public HashMap<String, Object> memberAllocateAndWithdrawRecord(
            /**（必填）交易类型编号**/
            @RequestParam String funcFlag,
            /** （必填）通道会员编号 **/
            @RequestParam String custAcctId,
            /** （必填）查询标志 **/
            @RequestParam String selectFlag,
            /** （非必填） 时间范围 **/
            @RequestParam(required = false) String beginDate,
            @RequestParam(required = false) String endDate,
            /**  页数 **/
            @RequestParam String pageNum) {
        // All six values go through as strings in this order. beginDate and endDate are optional
        // and reach the service as null when omitted, while pageNum is required and is not parsed
        // here.
        return recordService.allocateAndWithdrawRecordByTime(funcFlag, custAcctId, selectFlag, beginDate, endDate, pageNum);
    }


}
