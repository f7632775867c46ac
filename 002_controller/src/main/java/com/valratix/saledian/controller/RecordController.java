/*
 * Serves record queries under /record: a paged list of a member's top-up and withdrawal records,
 * and a lookup of one withdrawal record by its third-party serial number and trade date. The list
 * route enforces one date rule itself before delegating to the record service, and the
 * single-record route delegates directly. Both routes are POST-only, and errors fall to
 * BaseController.
 */
package com.valratix.saledian.controller;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.service.IRecordService;
import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/record", method = RequestMethod.POST)
public class RecordController extends BaseController {

    @Resource
    private IRecordService recordService;

    @RequestMapping("/memberAllocateAndWithdrawRecord")
    @ResponseBody
    public HashMap<String, Object> memberAllocateAndWithdrawRecord(@RequestParam String funcFlag,
                                                                   @RequestParam String custAcctId,
                                                                   @RequestParam String selectFlag,
                                                                   @RequestParam(required = false) String beginDate,
                                                                   @RequestParam(required = false) String endDate,
                                                                   @RequestParam String pageNum) {
        // Dates are optional only when funcFlag is "1". For any other value, such as "2", both
        // beginDate and endDate must be non-empty or the method returns early without calling the
        // service. funcFlag cannot be null here because it is required.
        if (!funcFlag.equals("1")) {
            if (CommonUtils.isEmpty(beginDate) || CommonUtils.isEmpty(endDate)) {
                // This map has the same shape as the one BaseController returns, with result set
                // to the failure code and msg to a dates-empty message, so clients read both the
                // same way.
                HashMap<String, Object> resultMap = Maps.newHashMap();
                resultMap.put("result", BankConstant.FAILURE_RESPONSE_CODE);
                resultMap.put("msg", "日期不能空！");
                return resultMap;
            }
        }
        // pageNum is passed as a string, and beginDate and endDate may still be null when funcFlag
        // is "1".
        return recordService.allocateAndWithdrawRecordByTime(funcFlag, custAcctId, selectFlag, beginDate, endDate, pageNum);
    }

    /**
     * 根据第三方流水号和交易日期查询一条会员提现交易记录
     */
    @RequestMapping(value = "/searchOneRecordByThirdNo", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> searchOneRecordByThirdNo(@RequestParam String funcFlag,
                                                            @RequestParam String origThirdLogNo,
                                                            @RequestParam String tranDate) {
        // All three parameters are required and are passed in order, and tranDate stays an
        // unparsed string.
        return recordService.searchWithdrawRecord(funcFlag, origThirdLogNo, tranDate);
    }
}
