package com.valratix.saledian.member.service;

import com.valratix.saledian.member.model.LifecircleMemberLogin;

import java.util.HashMap;

/**
 * Member login and session operations keyed by token. CreatServiceOrderService resolves the
 * buyer's uid through getLoginInfo, so this lookup must return a record for a valid token.
 */
public interface IUserService {
    /**
     * 登录方法
     * @param mobile
     * @param password
     */
    HashMap<String,Object> login(String mobile,String password,String registrationId,Integer loginType) ;

    /**
     * 根据给定的会员Token返回LifecircleMemberLogin对象
     *
     * @param token 会员id
     * @return
     */
    LifecircleMemberLogin getLoginInfo(String token);
    /**
     * 修改密码的方法
     * @param token
     * @param oldPassword
     * @param newPassword
     * @return
     */
    Object changePassword(String token, String oldPassword, String newPassword);

    /**
     * 用户详情
     *
     * @param token 会员id
     * @return
     */
    HashMap<String, Object> userInfo(String token);
    /**
     * 会员退出操作
     *
     * @param token
     * @return
     */
    HashMap<String, Object> exitLogin(String token);
    /**
     * 更新registrationId方法
     *
     * @param token
     * @param registrationId
     * @return
     */
    HashMap<String, Object> updateRegistrationId(String token, String registrationId);
}
