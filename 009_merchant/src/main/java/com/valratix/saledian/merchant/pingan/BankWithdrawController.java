/*
 * Exposes the balance withdrawal flow to the merchant app through POST endpoints, each returning a
 * result/msg map. Most handlers read the CashierLogin cached in Redis under access_token and pass
 * its uid to IBankWithdrawService, which does the work. The numbered steps run in order:
 * withdrawInfo loads the summary and withdrawApplyNoMessageCode opens a withdrawal. Then
 * withdrawVerifyNoMessageCode or withdrawVerify confirms it by cashId, and reSent resends the SMS
 * for that cashId.
 */
package com.valratix.saledian.merchant.pingan;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.bank.IBankWithdrawService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/bink/withdraw")
public class BankWithdrawController extends BaseController {

    /**
     * Maps an access token to the logged-in cashier, and every uid passed to the service comes
     * from this lookup rather than from request parameters.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Resource
    private IBankWithdrawService bankWithdrawService;


    /**
     * 0首页提现信息
     */
    @RequestMapping(value = "/withdrawInfo", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> withdrawInfo(@RequestParam("access_token") String accessToken, @RequestHeader String version, @RequestHeader String clientSort) {
        // This check runs before the version gate and the Redis lookup, so during the bank
        // maintenance window every client, old or new, gets only the maintenance notice.
        if (BankUtil.isBankMaintenance()) {
            HashMap<String, Object> returnMap = Maps.newHashMap();
            returnMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            returnMap.put("msg", "生活圈绑卡、提现、实名认证等功能由合作银行（平安银行）共同提供，平安银行系统维护期间（每天晚上23:55-次日凌晨1:05）您将无法使用以下功能，余额延迟显示。\n" +
                    "1：生活圈绑卡\n\n" +
                    "2：余额提现");
            return returnMap;
        }
        // 4.5以下版本关闭该功能
        if (CommonUtils.compareVersion(version, "4.5") < 0) {
            HashMap<String, Object> resutMap = new HashMap<String, Object>();
            resutMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            // The header is compared case-sensitively, so only the exact value ios gets the first
            // message; any other value, such as android or iOS, gets the update hint.
            resutMap.put("msg", clientSort.equals("ios") ? "服务器正在维护，请登陆电脑商户后台进行提现。" : "请更新后进行提现，或者登陆电脑商户后台进行提现。\n点击【我】-【当前版本】进行更新");
            return resutMap;
        }
        // Expects the token to have a cached login; a missing key yields null, and getUid throws
        // before the service is called.
        CashierLogin cashier = redisTemplate.opsForValue().get(accessToken);
        return bankWithdrawService.getWithdrawInfo(cashier.getUid());
    }

    /**
     * 余额提现申请，已停用，始终返回提示信息
     */
    @RequestMapping(value = "/withdrawApply", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> withdrawApply(@RequestParam("access_token") String accessToken, @RequestParam String money,
                                                 @RequestParam(defaultValue = "1", required = false) Integer cashType,@RequestHeader String clientSort) {
        // Builds the same failure map as the old-version branch of withdrawInfo, whatever money,
        // cashType or token are sent.
        HashMap<String, Object> resutMap = new HashMap<String, Object>();
        resutMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resutMap.put("msg", clientSort.equals("ios") ? "服务器正在维护，请登陆电脑商户后台进行提现。" : "请更新后进行提现，或者登陆电脑商户后台进行提现。\n点击【我】-【当前版本】进行更新");
        return resutMap;
    }

    /**
     * 1余额提现申请，无短信验证
     */
    @RequestMapping(value = "/withdrawApplyNoMessageCode", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> withdrawApplyNoMessageCode(@RequestParam("access_token") String accessToken, @RequestParam String money,
                                                              @RequestParam(defaultValue = "1", required = false) Integer cashType) {
        // cashType falls back to 1 when the client omits it, and money is passed as the raw
        // string, so parsing and range checks are left to the service.
        CashierLogin cashier = redisTemplate.opsForValue().get(accessToken);
        return bankWithdrawService.withdrawManagerWithNoMessageCode(cashier.getUid(), money, cashType);
    }

    /**
     * 2密码提交
     */
    @RequestMapping(value = "/withdrawVerifyNoMessageCode", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> withdrawVerifyNoMessageCode(@RequestParam("access_token") String accessToken, @RequestParam String pwd, @RequestParam Integer cashId) {
        // cashId identifies the withdrawal opened by the apply step, and the caller's uid is sent
        // with it and the password, so the service sees whose withdrawal is being confirmed.
        CashierLogin cashier = redisTemplate.opsForValue().get(accessToken);
        return bankWithdrawService.withdrawPwdVerify(cashier.getUid(), pwd, cashId);
    }

    /**
     * 3短信提交
     */
    @RequestMapping(value = "/withdrawVerify", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> withdrawVerify(@RequestParam("access_token") String accessToken, @RequestParam String code, @RequestParam Integer cashId) {
        // This is the SMS-code form of the confirmation step and takes the same inputs as the
        // password step, except that code replaces pwd.
        CashierLogin cashier = redisTemplate.opsForValue().get(accessToken);
        return bankWithdrawService.withdrawVerify(cashier.getUid(), code, cashId);
    }

    /**
     * 商户发送短信
     */
    @RequestMapping(value = "/reSent", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> reSent(@RequestParam Integer cashId) {

        // Takes no access_token and does no login lookup; the cashId alone selects which
        // withdrawal's SMS is resent.
        return bankWithdrawService.reSend(cashId);
    }


}
