/*
 * Implements password recovery by verification code as three POST endpoints under
 * /retrievePassword: send a code to a phone, check the code, then set a new password. Each
 * endpoint forwards to the recovery service. This controller keeps no state between the calls, so
 * any order required among them is left to the service.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.IRetrievePasswordService;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * @describe 找回密码
 */
@RestController
@RequestMapping("/retrievePassword")
public class RetrievePasswordController extends BaseController {
    //找回密码功能类
    @Resource
    private IRetrievePasswordService retrievePassword;
    //发送验证码
    @RequestMapping(value = "/sendMessage",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = true)String phone){
        HashMap<String,Object> map = retrievePassword.sendCode(phone);
        return map;
    }
    //校验验证码
    @RequestMapping(value = "/checkMessage",method = RequestMethod.POST)
    public Object checkMessage(@RequestParam(required = true)String phone, @RequestParam(required = true)String scanCode){
        // The phone and the submitted code are passed on as they are.
        HashMap<String,Object> map = retrievePassword.verification(phone, scanCode);
        return map;
    }
    //重置密码
    @RequestMapping(value = "/resetPassword",method = RequestMethod.POST)
    public Object resetPassword(@RequestParam(required = true)String phone,
                                 @RequestParam(required = true)String newPassword,
                                @RequestParam(required = true)String confirmPassword){
       // Both password fields go to the service, which does the comparison between them.
       HashMap<String,Object> map = retrievePassword.findPassword(phone,newPassword,confirmPassword);
        return map;
    }

}
