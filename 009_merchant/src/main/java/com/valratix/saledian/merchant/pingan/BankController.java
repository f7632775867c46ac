/*
 * Endpoints under /bank for bank lookups used while binding cards: searching branches, paging the
 * UnionPay bank list, finding a bank name from a card number, listing the caller's bound cards and
 * classifying a bank name. The class-level mapping limits every endpoint to POST. Most handlers
 * hand off to IBankService, which builds the response map, while getUnionPayBankList and
 * getBankType build their own. Only getBankNameByCardNo is gated by the bank maintenance check.
 */
package com.valratix.saledian.merchant.pingan;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.bank.IBankService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleWebBank;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 註釋：平安银行资金相关操作
 *
 */
@Controller
@RequestMapping(value = "/bank", method = RequestMethod.POST)
public class BankController extends BaseController {

    @Resource
    private IBankService bankService;

    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @ResponseBody
    @RequestMapping("/bankList")
    public HashMap<String, Object> getBankList(@RequestParam String bankNo, @RequestParam(required = false) String keyWord, @RequestParam String bankName, @RequestParam String city) {
        // keyWord is optional; bankNo, bankName and city are required and passed through as given.
        return bankService.getBankList(bankNo, keyWord, bankName, city);
    }

    @ResponseBody
    @RequestMapping("/unionPayBankList")
    public HashMap<String, Object> getUnionPayBankList(@RequestParam Integer pages, @RequestParam(defaultValue = "15", required = false) Integer pageSize,
                                                       @RequestParam(required = false) String keyWord) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        List<LifeCircleWebBank> list = bankService.getUnionPayBankList(pages, pageSize, keyWord);
        // Only null counts as failure; an empty list is returned with the success code and empty
        // data.
        if (list == null) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "银行列表为空！");
        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "OK!");
            resultMap.put("data", list);
        }

        return resultMap;
    }


    @ResponseBody
    @RequestMapping("/getBankName")
    public HashMap<String, Object> getBankNameByCardNo(@RequestParam String cardNo) {
        if (BankUtil.isBankMaintenance()) {
            HashMap<String, Object> returnMap = Maps.newHashMap();
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n" +
                    "1：生活圈绑卡\n\n" +
                    "2：余额提现");
            return returnMap;
        } else {
            // Outside maintenance, the service's map is returned as it is.
            return bankService.getBankNameByCardNo(cardNo);
        }
    }

    @ResponseBody
    @RequestMapping(value = "/getBindList", method = RequestMethod.POST)
    public HashMap<String, Object> getBindList(@RequestParam("access_token") String accessToken) {
        // A token missing from the cache gives null here, and getUid() then throws.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        return bankService.getBindBankAndCheckTime(cashierLogin.getUid());

    }

    @ResponseBody
    @RequestMapping(value = "/getBankType", method = RequestMethod.POST)
    public HashMap<String, Object> getBankType(@RequestParam String bankName) {
        HashMap<String, Object> resultMap = Maps.newHashMap();

        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "ok!");
        // bankType is 1 when BankUtil.isUnionPay accepts the name and 2 otherwise; this endpoint
        // always answers with the success code.
        resultMap.put("bankType", BankUtil.isUnionPay(bankName) ? 1 : 2);
        return resultMap;

    }
}
