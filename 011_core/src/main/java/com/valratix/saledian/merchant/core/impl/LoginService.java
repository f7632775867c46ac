/*
 * Manages cashier login rows for logout and collects push registration ids for notifications.
 * Logout clears the registration id on the row found by access token. Each of the three lookup
 * methods runs one query for platform 1 and one for platform 2, drops empty ids, and returns them
 * keyed as OSType.ANDROID and OSType.IOS. The methods differ in how they choose between a store's
 * cashiers and the owner, and in which mapper query they call.
 */
package com.valratix.saledian.merchant.core.impl;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.enums.OSType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.ILoginService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.example.CashierLoginExample;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class LoginService implements ILoginService {

	public static final Logger logger = LoggerFactory.getLogger(LoginService.class);

	@Resource
	private CashierLoginMapper cashierLoginMapper;

	/**
	 * 注销功能
	 */
	@Override
	public boolean loginOut(String accessToken) {

		// Returns true when at least one row was updated; a count of zero gives false.
		Integer count = cashierLoginMapper.updateRegistrationIdIsNull(accessToken);
		return count > 0;
	}

	/**
	 * 根据门店 和 token 筛选jPush RegistrationId 并分类
	 * 
	 * @param storeId
	 * @param token
	 * @return HashMap<OSType, List<String>>
	 */
	@Override
	public HashMap<OSType, List<String>> getRregistrationIdGroupByOSAndStore(String storeId, Integer token) {
		HashMap<OSType, List<String>> resutMap = Maps.newHashMap();
		CashierLoginExample example = new CashierLoginExample();

		example.setDistinct(true);

		CashierLoginExample.Criteria or = example.or();
		List<String> androidList = Lists.newArrayList();
		// The Integer token is compared as text, so a null token throws NullPointerException here.
		or.andTokenEqualTo(token.toString())// 获取指定token
				.andRegistrationidIsNotNull().andRegistrationidNotEqualTo("")// 并且registrationid不为空
				.andPlatformEqualTo(new Byte("1"));// 取安卓的值

		// 如果storeId不为空 则取指定门店的收银员，否则取老板的
		if (CommonUtils.isNotEmpty(storeId)) {
			or.andStoreIdEqualTo(storeId);
		} else {
			or.andRoleIdEqualTo(0);
		}

		List<CashierLogin> cashierLogins = cashierLoginMapper.selectByExample(example);

		for (CashierLogin login : cashierLogins) {
			String id = login.getRegistrationid();
			if (CommonUtils.isNotEmpty(id)) {
				androidList.add(id);
			}
		}

		// clear() drops both the criteria and the distinct flag, so the iOS query starts from a
		// blank example and distinct has to be set again.
		example.clear();
		example.setDistinct(true);

		List<String> iosList = Lists.newArrayList();
		CashierLoginExample.Criteria criteria1 = example.or();
		// Same criteria as the Android query except for platform 2, including the same
		// store-or-role-0 choice below.
		criteria1.andTokenEqualTo(token.toString()).andRegistrationidIsNotNull().andRegistrationidNotEqualTo("")
				.andPlatformEqualTo(new Byte("2"));

		if (CommonUtils.isNotEmpty(storeId)) {
			criteria1.andStoreIdEqualTo(storeId);
		} else {
			criteria1.andRoleIdEqualTo(0);
		}

		List<CashierLogin> logins = cashierLoginMapper.selectByExample(example);

		for (CashierLogin login : logins) {
			String id = login.getRegistrationid();
			if (CommonUtils.isNotEmpty(id)) {
				iosList.add(id);
			}
		}

		resutMap.put(OSType.ANDROID, androidList);
		resutMap.put(OSType.IOS, iosList);

		return resutMap;
	}

	/**
	 * 支付成功后语音播报推送
	 * 
	 */
	@Override
	public HashMap<OSType, List<String>> getRregistrationIdGroupByOSAndStoreToOrderPush(String storeId, Integer token,
			Integer cashierId) {
		HashMap<String, Object> param = Maps.newHashMap();
		param.put("token", token.toString());
		// Platform 1 fills the Android list and platform 2 fills the iOS list. The same map is
		// reused, so only platform changes between the two queries.
		param.put("platform", 1);

		// A null or zero cashierId leaves storeId and cashierId out of the map, so the query gets
		// only token and platform.
		if (cashierId != null && cashierId != 0) {// 判断是否是收银员 不是收银员 就推送给老板
			param.put("storeId", storeId);
			param.put("cashierId", cashierId);
		}

		List<String> lists = cashierLoginMapper.getRregistrationIdGroupByOSAndStoreToOrderPush(param);

		List<String> androidList = Lists.newArrayList();
		for (String s : lists) {
			if (CommonUtils.isNotEmpty(s)) {
				androidList.add(s);
			}
		}

		// Overwrites only platform; token, storeId and cashierId carry over from the first query.
		param.put("platform", 2);

		List<String> lists2 = cashierLoginMapper.getRregistrationIdGroupByOSAndStoreToOrderPush(param);

		List<String> iosList = Lists.newArrayList();
		for (String s : lists2) {
			if (CommonUtils.isNotEmpty(s)) {
				iosList.add(s);
			}
		}

		HashMap<OSType, List<String>> resultMap = Maps.newHashMap();
		resultMap.put(OSType.ANDROID, androidList);
		resultMap.put(OSType.IOS, iosList);

		return resultMap;
	}

	/**
	 * 语音播报推送
	 * @param storeId
	 * @param token
	 * @param cashierId
	 * @return
	 */
	@Override
	public HashMap<OSType, List<String>> getRregistrationIdGroupByOSAndStoreBySoundPush(String storeId, Integer token, Integer cashierId) {
		HashMap<String, Object> param = Maps.newHashMap();
		param.put("token", token.toString());

		// Same cashier rule as the order-push lookup, but the ids come from
		// getRegistrationIdBySoundPush instead.
		if (cashierId != null && cashierId != 0) {
			param.put("storeId", storeId);
			param.put("cashierId", cashierId);
		}

		param.put("platform", 1);

		List<String> lists = cashierLoginMapper.getRegistrationIdBySoundPush(param);
		// Logged after the Android query, so the map shows platform 1; the iOS query and list are
		// not logged.
		logger.info("com.valratix.saledian.merchant.core.impl.LoginService:  param={}",
				JSONObject.toJSONString(param));
		List<String> androidList = Lists.newArrayList();
		for (String s : lists) {
			if (CommonUtils.isNotEmpty(s)) {
				androidList.add(s);
			}
		}

		logger.info("com.valratix.saledian.merchant.core.impl.LoginService:  androidList={}",
				JSONObject.toJSONString(androidList));

		param.put("platform", 2);

		List<String> lists2 = cashierLoginMapper.getRegistrationIdBySoundPush(param);

		List<String> iosList = Lists.newArrayList();
		for (String s : lists2) {
			if (CommonUtils.isNotEmpty(s)) {
				iosList.add(s);
			}
		}

		HashMap<OSType, List<String>> resultMap = Maps.newHashMap();
		resultMap.put(OSType.ANDROID, androidList);
		resultMap.put(OSType.IOS, iosList);

		return resultMap;
	}
}
