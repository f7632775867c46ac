/*
 * Wraps member account operations of the bank channel behind POST endpoints that return result
 * maps. Registration, withdrawal and account queries go through IMemberService using
 * client-supplied ids, while balance calls the bank interface directly through BankUtil. The two
 * phone-change endpoints take the uid from the cashier cached in Redis under access_token and run
 * as a request step, then a verify step.
 */
package com.valratix.saledian.merchant.pingan;

import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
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

@Controller
@RequestMapping(value = "/member", method = {RequestMethod.POST})
public class MemberController extends BaseController {

    // Handles registration, withdrawal, account lookup and the phone change, and balance is the
    // only endpoint that bypasses it.
    @Resource
    private IMemberService memberService;
    // Resolves access_token to the cashier whose uid the phone-change calls use.
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;


    /**
     * 会员注册
     */
    @RequestMapping(value = "/register")
    @ResponseBody
    public HashMap<String, Object> memberRegister(@RequestParam(value = "thirdCustId") String userId,/** （必填）用户Id**/
                                                  @RequestParam(required = false, value = "nickName") String userName,/** （非必填）昵称**/
                                                  @RequestParam(required = false, value = "mobileNo") String mobileNo,/** （非必填）手机号**/
                                                  @RequestParam(required = false) String email/** （非必填）邮箱**/
    ) {
        // Request names differ from the Java names: thirdCustId arrives as userId and nickName as
        // userName. The three optional values reach the service as null when omitted.
        return memberService.memberRegister(userId, userName, mobileNo, email);
    }

    /**
     * 会员余额
     *
     * @return 结果的map
     * 根据通道用户编号获取用户余额
     */
    @RequestMapping(value = "/balance")
    @ResponseBody
    public HashMap<String, Object> memberBalance(
            /**（必填）通道会员编号 **/
            @RequestParam String custAcctId
    ) {
        // The bank interface receives a one-entry map keyed custAcctId, with no login check and no
        // service layer in between.
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("custAcctId", custAcctId);
        return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_BALANCE_URL);
    }

    /**
     * 会员出款
     *
     * @return 结果的map
     */
    @RequestMapping(value = "/withdraw")
    @ResponseBody
    public HashMap<String, Object> memberWithdraw(
            /**（必填）三方通道用户编号**/
            @RequestParam String thirdCustId,
            /**（必填）通道用户编号**/
            @RequestParam String custAcctId,
            /** （必填）会员名称 **/
            @RequestParam String custName,
            /** （必填）绑卡编号**/
            @RequestParam String outAcctId,
            /** （必填）绑卡户名**/
            @RequestParam String outAcctIdName,
            /** （必填）提现金额 **/
            @RequestParam String tranAmount,
            /** （必填）手续费 **/
            @RequestParam String handFee,
            /** （必填）流水号**/
            @RequestParam String serialNo,
            /**（必填）验证码**/
            @RequestParam String messageCode
    ) {
        // All nine values are passed through in declared order, and amount and fee stay raw
        // strings, so their format is left to the service.
        return memberService.memberWithdraw(thirdCustId, custAcctId, custName, outAcctId, outAcctIdName, tranAmount, handFee, serialNo, messageCode);
    }


    /**
     * 账户查询
     *
     * @return 结果的map
     */
    @RequestMapping(value = "/queryMember")
    @ResponseBody
    public HashMap<String, Object> queryMember(
            /** （必填)三方会员编号**/
            @RequestParam String thirdCustId
    ) {
        // Looks up the channel account by the third-party member id the client supplies.
        return memberService.getCustAcctIdByThirdCustId(thirdCustId);
    }
    // This is the first phone-change step, and the service takes mobile before uid here, unlike
    // the verify call, which takes uid first.
    @RequestMapping(value = "/modifyphone", method = {RequestMethod.POST})
    @ResponseBody
    public HashMap<String, Object> modifyphone(@RequestParam("access_token") String accessToken, @RequestParam String mobile, @RequestParam String type) {
        // Expects a cached login for the token; a null cashier makes getUid throw before the
        // service runs.
        CashierLogin cashier = redisTemplate.opsForValue().get(accessToken);
        return memberService.modifyPhone(mobile, cashier.getUid(), type);
    }
    // This is the second phone-change step and takes the received messageCode and serialNo, with
    // type passed through as in modifyphone.
    @RequestMapping(value = "/modifyphoneverify", method = {RequestMethod.POST})
    @ResponseBody
    public HashMap<String, Object> modifyphoneverify(@RequestParam("access_token") String accessToken, @RequestParam String messageCode, @RequestParam String serialNo, @RequestParam String type) {
        // The uid again comes from the cached login, not from the request, and a missing entry
        // throws at getUid.
        CashierLogin cashier = redisTemplate.opsForValue().get(accessToken);
        return memberService.modifyPhoneVerify(cashier.getUid(), messageCode, type, serialNo);
    }

}
