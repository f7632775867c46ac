package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Member sub-account operations against the bank interface: register a sub-account, allocate funds
 * to it, and move an existing balance in.
 */
public interface IClearingService {
    /**
     * 清算接口
     *
     * @param token
     * @param money
     * @param orderSn
     * @return
     */
    HashMap<String, Object> memberAllocating(String token, String money, String orderSn);

    /**
     * 会员在平安注册子账户
     *
     * @param userId   uid
     * @param nickName 昵称
     * @param mobileNo 手机号
     * @param email    邮件
     * @return
     */
    HashMap<String, Object> memberRegister(String userId, String nickName, String mobileNo, String email);

    /**
     * 平安初始化子账户
     *
     * @param uid
     * @return
     */
    boolean initAllocating(Integer uid);
}
