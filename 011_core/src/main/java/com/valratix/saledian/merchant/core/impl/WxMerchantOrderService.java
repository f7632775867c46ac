/*
 * Builds the order page shown to a WeChat user identified by openId. It first requires a type-1
 * binding for the openId in the out-login table. It then reads the bound account's uid, role,
 * store and token through IWxMerchantUserService and asks ILifeCircleService for orders scoped by
 * role. The response map carries a result code and message, plus a data list on every path that
 * reaches the end.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IWxMerchantOrderService;
import com.valratix.saledian.merchant.core.facade.IWxMerchantUserService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleService;
import com.valratix.saledian.merchant.mappers.UsersOutLoginMapper;
import com.valratix.saledian.merchant.model.UsersOutLogin;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WxMerchantOrderService implements IWxMerchantOrderService {

	@Resource
	private ILifeCircleService lifeCircleService;

	@Resource
	private IWxMerchantUserService wxMerchantUserService;

	@Resource
	private UsersOutLoginMapper usersOutLoginMapper;

	@Override
	public HashMap<String, Object> getOrders(Integer firstResult, Integer maxResults, String openId) {
		// Starts as success; each failure path overwrites result and msg and returns before data
		// is set.
		HashMap<String, Object> result = Maps.newHashMap();
		result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		result.put("msg", "操作成功！");

		UsersOutLogin usersOutLogin = new UsersOutLogin();
		usersOutLogin.setOutId(openId);
		usersOutLogin.setType(1);
		List<UsersOutLogin> users = usersOutLoginMapper.select(usersOutLogin);

		if (CommonUtils.isEmpty(users)) {
			result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			result.put("msg", "帐号尚未绑定！");
			return result;
		}

		HashMap<String, Object> userBase = wxMerchantUserService.getUserBaseByOpenId(openId);

		List<HashMap<String, Object>> vos = Lists.newArrayList();

		// An empty userBase (binding found but user not resolved) leaves vos empty, yet the call
		// still reports success.
		if (CommonUtils.isNotEmpty(userBase)) {
			String token = userBase.get("token").toString();
			Integer uid = new Integer(userBase.get("uid").toString());
			Object storeValue = userBase.get("store");
			String store = storeValue == null ? null : storeValue.toString();
			// Admin gets every order for the token, with no store or cashier filter. Manager is
			// narrowed to its store, and cashier to its store and its own uid. Any other role
			// leaves data as an empty list.
			RoleType roleType = (RoleType) userBase.get("role");

			// 帐号类型
			if (roleType == RoleType.ADMIN) { // 主帐号
				vos = lifeCircleService.getWxMerchantOrderList(token, firstResult, maxResults, null, null);
			} else if (roleType == RoleType.MANAGER) { // 店长
				// A manager without a store gets a failure instead of an unfiltered list. The
				// store text must parse as an integer; for example, "12" becomes store filter 12.
				if (CommonUtils.isEmpty(store)) {
					result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
					result.put("msg", "尚未绑定店铺！");
					return result;
				}
				vos = lifeCircleService.getWxMerchantOrderList(token, firstResult, maxResults, new Integer(store), null);
			} else if (roleType == RoleType.CASHIER) { // 收银
				// Same guard for cashiers; the uid parsed above is passed as the extra cashier
				// filter.
				if (CommonUtils.isEmpty(store)) {
					result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
					result.put("msg", "尚未绑定店铺！");
					return result;
				}
				vos = lifeCircleService.getWxMerchantOrderList(token, firstResult, maxResults, new Integer(store), uid);
			}
		}
		result.put("data", vos);
		return result;
	}
}
