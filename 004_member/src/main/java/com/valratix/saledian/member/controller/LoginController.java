/*
 * Exposes login, password change, profile lookup, logout and push-registration update as POST
 * endpoints under /login. Each one passes its request parameters straight to the user service and
 * returns whatever that service builds. Only the password change does work of its own first: it
 * resolves the caller's phone number from the access token through the inherited getLoginInfo, so
 * the service receives a phone rather than a token. Exceptions raised here, including missing
 * required parameters, reach the JSON handler in BaseController.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.IUserService;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * 登录相关api
 */
@RestController
@RequestMapping(value = "/login")
public class LoginController extends BaseController {

    @Resource
    private IUserService userService;

    /**
     * 登录
     */

    @RequestMapping(value = "/login",method = RequestMethod.POST)
    public Object login(@RequestParam(required = true)String phone,
                        @RequestParam(required = true)String password,
                        @RequestParam(required = false) String registrationId,
                        @RequestParam(required = true)    Integer platform){
        return userService.login(phone,password,registrationId,platform);
    }

    /**
     * 修改密码
     */

    @RequestMapping(value = "/changePassword",method= RequestMethod.POST)
    public Object changePassword(@RequestParam(required=true)String accessToken,
                                 @RequestParam(required = true)String password,
                                 @RequestParam(required = true)String newPassword){

    // If the token matches no login and null comes back, getPhone throws a NullPointerException.
    // The inherited handler answers that with the illegal-parameter message.
    String phone = this.getLoginInfo(accessToken).getPhone();

        return userService.changePassword(password,newPassword,phone);
    }

    /**
     * 获取用户信息
     */
    @RequestMapping(value = "/userInfo", method = RequestMethod.POST)
    public Object userInfo(@RequestParam(required = true)String accessToken) {
        return userService.userInfo(accessToken);
    }

    @RequestMapping(value = "/exitLogin",method = RequestMethod.POST)
    public Object exitLogin(@RequestParam(required = true)String accessToken){
        return userService.exitLogin(accessToken);
    }

    /**
     * This overload shares the Java name exitLogin with the logout endpoint; the mapping path, not
     * the method name, decides which one runs.
     */
    @RequestMapping(value = "/updateRegistrationId",method = RequestMethod.POST)
    public Object exitLogin(@RequestParam(required = true)String accessToken,
                            @RequestParam(required = false) String registrationId){
        return userService.updateRegistrationId(accessToken,registrationId);
    }
}
