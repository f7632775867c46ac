/*
 * Looks up the WeChat user record for a cashier. It works either directly by uid, or by first
 * resolving an access token to its cashier login row and then using that row's uid.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.core.facade.IWxUserService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.WxUser;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WxUserService implements IWxUserService {

	@Resource
	private WxUserMapper wxUserMapper;

	@Resource
	private CashierLoginMapper cashierLoginMapper;

	@Override
	public WxUser selectedByAccessToken(String accessToken) {
		// The access token must match a login row; that row's uid is then the key for the WeChat
		// user lookup.
		CashierLogin cashierLogin = cashierLoginMapper.getCashierLoginByAccessToken(accessToken);
		return wxUserMapper.selectByUid(cashierLogin.getUid());
	}

	@Override
	public WxUser selectedByUid(Integer uid) {
		return wxUserMapper.selectByUid(uid);
	}

}
