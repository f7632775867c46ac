package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Password recovery by mobile number: send a code, verify it, then set the new password.
 */
public interface IRetrievePasswordService {
    /**
     * 发送验证码 找回密码
     * @param mobile
     */
    HashMap<String,Object> sendCode(String mobile) ;

    /**
     * 验证用户输入的验证码  找回密码
     *
     * @param mobile
     * @return
     */
    HashMap<String, Object> verification(String mobile, String code);

    /**
     * 找回密码和修改密码
     */
    HashMap<String,Object> findPassword(String code,String mobile,String password);
}
