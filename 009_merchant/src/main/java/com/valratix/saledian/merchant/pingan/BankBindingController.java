/*
 * Endpoints under /bank/binding that link a bank card to the caller: bindCard starts a binding,
 * bindVerify confirms it with a message code, and verifyInfo, reSend and unBinding act on the
 * binding. Each handler resolves the caller by looking up access_token in Redis and passes the
 * login's uid to IBindingService, which builds the returned map. bindCard and bindVerify check
 * BankUtil.isBankMaintenance first and return a fixed fail message during maintenance.
 */
package com.valratix.saledian.merchant.pingan;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.bank.IBindingService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.util.HashMap;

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
@RequestMapping("/bank/binding")
public class BankBindingController extends BaseController {


    @Resource
    private IBindingService bindingService;

    /**
     * A token with no cache entry yields null, and the getUid() calls below then throw
     * NullPointerException.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     * bindType defaults to 1 and is never null, so the comparison below can unbox it.
     */
    @ResponseBody
    @RequestMapping("/bindCard")
    public HashMap<String, Object> binding(@RequestParam String superBankCode, @RequestParam String mobilePhone, @RequestParam String bankName, @RequestParam String acctId, @RequestParam("access_token") String accessToken, @RequestParam(defaultValue = "1", required = false) Integer bindType,
                                           @RequestParam(required = false) String idNumber) {

        if (BankUtil.isBankMaintenance()) {
            HashMap<String, Object> returnMap = Maps.newHashMap();
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n" +
                    "1：生活圈绑卡\n\n" +
                    "2：余额提现");
            return returnMap;
        } else {

            // Type 2 without idNumber is refused before any cache or service call; type 1 lets
            // idNumber be absent.
            if (2 == bindType && CommonUtils.isEmpty(idNumber)) {
                HashMap<String, Object> resultMap = Maps.newHashMap();
                resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                resultMap.put("msg", "组织机构代码证不能为空！");
                return resultMap;
            }
            CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
            // The uid and the login's token are both passed as strings, and the service's map goes
            // back to the client unchanged.
            return bindingService.bindingManager(cashierLogin.getUid().toString(), superBankCode, mobilePhone, bankName,
                    acctId, cashierLogin.getToken().toString(), bindType, idNumber);
        }
    }

    @ResponseBody
    @RequestMapping("/bindVerify")
    public HashMap<String, Object> bindingVerify(@RequestParam("access_token") String accessToken, @RequestParam String messageCode) {
        // Unlike bindCard, the login is read before the maintenance check, so the cache lookup
        // happens even when the request is then refused.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        if (BankUtil.isBankMaintenance()) {
            HashMap<String, Object> returnMap = Maps.newHashMap();
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n" +
                    "1：生活圈绑卡\n\n" +
                    "2：余额提现");
            return returnMap;
        } else {
            return bindingService.verifyManager(cashierLogin.getUid().toString(), messageCode);
        }
    }

    /**
     * verifyInfo, reSend and unBinding are mapped to POST only, while bindCard and bindVerify
     * accept any method.
     */
    @ResponseBody
    @RequestMapping(value = "/verifyInfo", method = RequestMethod.POST)
    public HashMap<String, Object> verifyInfo(@RequestParam("access_token") String accessToken) {

        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        return bindingService.verifyInfo(cashierLogin.getUid());
    }

    @ResponseBody
    @RequestMapping(value = "/reSend", method = RequestMethod.POST)
    public HashMap<String, Object> reSend(@RequestParam("access_token") String accessToken) {

        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        return bindingService.reSend(cashierLogin.getUid());
    }

    @ResponseBody
    @RequestMapping(value = "/unBinding", method = RequestMethod.POST)
    public HashMap<String, Object> unBinding(@RequestParam("access_token") String accessToken) {

        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        return bindingService.unBinding(cashierLogin.getUid());
    }
}
