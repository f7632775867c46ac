/*
 * Exposes the bank-card binding flow under /binding. A card is bound either by an SMS code or by a
 * transfer amount, each through a start call followed by a verify call, and a separate route
 * removes a binding. Every route is POST-only through the class mapping, and each method forwards
 * its parameters to the binding service and returns its map. Nothing in this class checks that a
 * verify call comes after its start call.
 */
package com.valratix.saledian.controller;

import com.valratix.saledian.service.IBindingService;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/binding", method = RequestMethod.POST)
public class BindingController extends BaseController{

    /**
     * Injected by type; a missing or ambiguous IBindingService bean stops the application context
     * from starting.
     */
    @Autowired
    private IBindingService bindingService;

    //使用短信验证码绑卡
    @RequestMapping("/byMessageCode")
    @ResponseBody
    public HashMap<String, Object> bindingByMessageCode(@RequestParam(required = true) String custAcctId, //用户ID
                                                        @RequestParam(required = true) String thirdCustId, //平台用户Id
                                                        @RequestParam(required = true) String custName, //真实姓名
                                                        @RequestParam(required = true) String idType, //证件类型
                                                        @RequestParam(required = true) String idCode, //证件号码
                                                        @RequestParam(required = true) String acctId, //银行卡号
                                                        @RequestParam(required = true) String bankType, //银行卡类型
                                                        @RequestParam(required = false) String bankName, //银行名
                                                        @RequestParam(required = false) String bankCode, //银行代码
                                                        @RequestParam(required = false) String superBankCode,  //联行号
                                                        @RequestParam(required = true) String mobilePhone) {
        // required = true is Spring's default, so it adds nothing here. bankName, bankCode and
        // superBankCode may be absent and then reach the service as null.
        return bindingService.bindingByMessageCode(custAcctId, thirdCustId, custName, idType, idCode, acctId, bankType, bankName, bankCode, superBankCode, mobilePhone);
    }

    //短信验证码绑卡
    @RequestMapping("/verifyMessageCode")
    @ResponseBody
    public HashMap<String, Object> verifyMessageCode(@RequestParam(required = true) String thirdCustId,
                                                     @RequestParam(required = true) String custAcctId,
                                                     @RequestParam(required = true) String acctId,
                                                     @RequestParam(required = true) String messageCode) {
        // Arguments go to the service with thirdCustId before custAcctId, which is the reverse of
        // the order in bindingByMessageCode, so a changed service signature must keep each call
        // aligned.
        return bindingService.verifyMessageCode(thirdCustId, custAcctId, acctId, messageCode);
    }

    //使用金额验证绑卡
    @RequestMapping("/byTranAmount")
    @ResponseBody
    public HashMap<String, Object> bindingByTranAmount(@RequestParam(required = true) String custAcctId, //用户ID
                                                       @RequestParam(required = true) String thirdCustId, //平台用户ID
                                                       @RequestParam(required = true) String custName, //真实姓名
                                                       @RequestParam(required = true) String idType, //证件类型
                                                       @RequestParam(required = true) String idCode, //证件号码
                                                       @RequestParam(required = true) String acctId, //银行卡号
                                                       @RequestParam(required = true) String bankType, //银行卡类型
                                                       @RequestParam(required = false) String bankName, //银行名
                                                       @RequestParam(required = false) String bankCode, //银行代码
                                                       @RequestParam(required = false) String superBankCode, //联行号
                                                       @RequestParam(required = true) String mobilePhone) {
        // Takes the same eleven parameters as bindingByMessageCode, with the same three optional
        // ones; only the service method it calls is different.
        return bindingService.bindingByTranAmount(custAcctId, thirdCustId, custName, idType, idCode, acctId, bankType, bankName, bankCode, superBankCode, mobilePhone);
    }

    //金额确认绑卡
    @RequestMapping("/verifyTranAmount")
    @ResponseBody
    public HashMap<String, Object> verifyTranAmount(@RequestParam(required = true) String thirdCustId, //平台用户ID
                                                    @RequestParam(required = true) String custAcctId, //用户ID
                                                    @RequestParam(required = true) String acctId, //银行卡号
                                                    @RequestParam(required = true) String tranAmount, //交易金额
                                                    @RequestParam(required = true) String ccyCode) {  //币别
        // tranAmount and ccyCode arrive as strings and are passed on unparsed, so a malformed
        // amount does not fail in this method.
        return bindingService.verifyTranAmount(thirdCustId, custAcctId, acctId, tranAmount, ccyCode);
    }

    //解绑
    @RequestMapping("/unbinding")
    @ResponseBody
    public HashMap<String, Object> unbinding(@RequestParam(required = true) String thirdCustId, @RequestParam(required = true) String custAcctId, @RequestParam(required = true) String acctId) {
        // All three identifiers are required, so an unbinding request that lacks one never reaches
        // the service and gets the required-parameter message from BaseController.
        return bindingService.unbinding(thirdCustId, custAcctId, acctId);
    }
}
