package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.CashierLogin;

/**
 * 收银员登陆信息服务接口
 */
public interface ICashierLoginService {


    /**
     * 通过access_token获取CashierLogin对象
     * 
     * @param accessToken
     *            access_token
     * @return cashierlogin
     */
    CashierLogin getLoginInfoByAccessToken(String accessToken);

    /**
     * 通过用户名获取CashierLogin对象
     * 
     * @param userName
     *            用户名
     * @return cashierlogin
     */
    CashierLogin getLoginInfoByUsername(String userName);
}
