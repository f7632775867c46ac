/*
 * Exposes a single POST endpoint that asks IVerificationService for SMS verification of a transfer
 * amount on a member's account.
 */
package com.valratix.saledian.merchant.pingan;

import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.bank.IVerificationService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Verification流水验证
 */
@Controller
@RequestMapping(value = "/verification", method = {RequestMethod.POST})
public class VerificationController extends BaseController {

    // The only collaborator, and it does the verification work.
    @Resource
    private IVerificationService verificationService;


    /**
     * 短信验证
     */
    @RequestMapping(value = "/smsVerification")
    @ResponseBody
    public HashMap<String, Object> smsVerification(
            /** （必填）三方会员编号 **/
            @RequestParam String thirdCustId,
            /** （必填）通道会员编号 **/
            @RequestParam String custAcctId,
            /** （必填）流水金额 **/
            @RequestParam String tranAmount) {
        // No login lookup is done here; thirdCustId, custAcctId and the amount string come from
        // the client and are passed through in the same order.
        return verificationService.smsVerification(thirdCustId, custAcctId, tranAmount);
    }
}
