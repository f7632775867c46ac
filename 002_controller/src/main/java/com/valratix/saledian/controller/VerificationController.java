/*
 * Exposes one POST route under /verification that forwards a member's identifiers and an amount to
 * the verification service and returns the service's map.
 */
package com.valratix.saledian.controller;

import com.valratix.saledian.service.IVerificationService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/verification", method = RequestMethod.POST)
public class VerificationController extends BaseController {
    @Resource
    private IVerificationService verificationService;

    @RequestMapping("/smsVerification")
    @ResponseBody
    public HashMap<String, Object> smsVerification(@RequestParam String thirdCustId, @RequestParam String custAcctId, @RequestParam String tranAmount) {
        // All three parameters are required, and tranAmount is passed as an unparsed string, so no
        // amount check happens before the service call.
        return verificationService.smsVerification(thirdCustId, custAcctId, tranAmount);
    }
}
