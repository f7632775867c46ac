/*
 * Looks up cashier login records by access token or by username, passing each argument unchanged
 * to CashierLoginMapper and returning its result.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.core.facade.ICashierLoginService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.model.CashierLogin;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CashierLoginService implements ICashierLoginService {

    @Resource
    private CashierLoginMapper cashierLoginMapper;

    @Override
    public CashierLogin getLoginInfoByAccessToken(String accessToken) {
        return cashierLoginMapper.getCashierLoginByAccessToken(accessToken);
    }

    @Override
    public CashierLogin getLoginInfoByUsername(String username) {
        return cashierLoginMapper.getCashierLoginByUsername(username);
    }

}
