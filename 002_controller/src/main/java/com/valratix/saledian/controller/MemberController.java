/*
 * Exposes member account endpoints under /member for registration, balance queries, top-up,
 * withdrawal, account lookup, phone changes and payments between members. Each method maps its
 * request parameters onto one member-service call and returns the service's map unchanged, and
 * failures are handled by BaseController. A phone change is split into modifyPhone and
 * verifyPhoneCode, and both take thirdCustId, custAcctId and modifiedType.
 */
package com.valratix.saledian.controller;

import com.valratix.saledian.service.IMemberService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/member", method = RequestMethod.POST)
public class MemberController extends BaseController{

    @Resource
    private IMemberService memberService;

    //注册个人会员
    @RequestMapping("/register")
    @ResponseBody
    public HashMap<String, Object> memberRegister(@RequestParam(value = "thirdCustId") String userId,
                                                  @RequestParam(required = false, value = "nickName") String userName,
                                                  @RequestParam(required = false, value = "mobileNo") String mobileNo,
                                                  @RequestParam(required = false) String email) {
        // Request names differ from the Java names here: thirdCustId is bound to userId and
        // nickName to userName. Only thirdCustId is required.
        return memberService.memberRegister(userId, userName, mobileNo, email);
    }

    //平台账户以及个人账户的余额查询
    /**
     * @param custAcctId 平台总账户或会员账户
     * @param type       查询类型，默认为2
     */
    @RequestMapping("/balance")
    @ResponseBody
    public HashMap<String, Object> memberBalance(@RequestParam String custAcctId, @RequestParam(required = false, defaultValue = "2") Integer type) {
        // When type is omitted, Spring converts the default "2" to Integer 2, so the service never
        // receives null for it. A non-numeric type fails conversion before this line runs.
        return memberService.memberBanlance(custAcctId, type);

    }

    //获取系统账户余额
    @RequestMapping("/getSystemBalance")
    @ResponseBody
    public Map<String, Object> getBalance() {
        // This route takes no parameters and declares Map rather than HashMap, so it returns
        // whatever Map the service builds.
        return memberService.getBanlance();
    }

    //会员充值(分配)
    @RequestMapping("/allocating")
    @ResponseBody
    public HashMap<String, Object> memberAllocating(@RequestParam String custAcctId, @RequestParam String thirdCustId, @RequestParam String tranAmount, @RequestParam(value = "orderNo", required = false) String orderNo) {
        // Prints orderNo to standard error on every call, and prints null when the optional
        // parameter is absent.
        System.err.println("controll = "+orderNo);
        return memberService.memberAllocating(custAcctId, thirdCustId, tranAmount, orderNo);
    }

    //会员提现
    @RequestMapping("/withdraw")
    @ResponseBody
    public HashMap<String, Object> memberWithdraw(@RequestParam String thirdCustId,
                                                  @RequestParam String custAcctId,
                                                  @RequestParam String custName,   //用户姓名
                                                  @RequestParam String outAcctId,   //用户银行账户
                                                  @RequestParam String outAcctIdName, //户主名称
                                                  @RequestParam String tranAmount,
                                                  @RequestParam String handFee,  //手续费
                                                  @RequestParam(defaultValue = "") String serialNo,
                                                  @RequestParam(defaultValue = "") String messageCode,
                                                  @RequestParam String thirdLogNo) {
        // serialNo and messageCode default to empty strings, not null, when they are absent. Every
        // other parameter is required.
        return memberService.memberWithdraw(thirdCustId, custAcctId, custName, outAcctId, outAcctIdName, tranAmount, handFee, serialNo, messageCode, thirdLogNo);
    }

    //会员账户查询
    @RequestMapping("/queryMember")
    @ResponseBody
    public HashMap<String, Object> queryMember(@RequestParam String thirdCustId) {
        return memberService.getCustAcctIdByThirdCustId(thirdCustId);
    }

    //修改绑定的手机号（发送消息验证码）
    @RequestMapping(value = "/modifyPhone", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> modifyPhone(@RequestParam String thirdCustId, @RequestParam String custAcctId, @RequestParam String newMobilePhone, @RequestParam(required = false) String acctId, @RequestParam String modifiedType) {
        // method = POST repeats the class-level restriction. acctId is the only optional parameter
        // and reaches the service as null when it is absent.
        return memberService.modifyPhone(thirdCustId, custAcctId, newMobilePhone, acctId, modifiedType);
    }

    //修改绑定手机号提交验证码
    @RequestMapping(value = "/verifyPhoneCode", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> verifyPhoneCode(@RequestParam String thirdCustId, @RequestParam String custAcctId, @RequestParam String serialNo, @RequestParam String messageCode, @RequestParam String modifiedType) {
        // serialNo and messageCode are required here, unlike in memberWithdraw, where they default
        // to empty strings.
        return memberService.verifyPhoneCode(thirdCustId, custAcctId, serialNo, messageCode, modifiedType);
    }

    //会员之间付款
    @RequestMapping(value = "/payMoney", method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String, Object> payMoney(@RequestParam Integer funcFlag,@RequestParam String outCustAcctId, @RequestParam String outThirdCustId, @RequestParam String outCustName, @RequestParam String inCustAcctId, @RequestParam String inThirdCustId, @RequestParam String inCustName,  @RequestParam String tranAmount, @RequestParam String tranFee, @RequestParam String tranType, @RequestParam String ccyCode, @RequestParam String thirdHtId) {
        // funcFlag is bound as an Integer, so a non-numeric value fails before the service call,
        // while the amount and fee stay strings. All twelve parameters are required.
        return memberService.payMoney(funcFlag, outCustAcctId, outThirdCustId, outCustName, inCustAcctId, inThirdCustId, inCustName, tranAmount, tranFee, tranType, ccyCode, thirdHtId);
    }
}
