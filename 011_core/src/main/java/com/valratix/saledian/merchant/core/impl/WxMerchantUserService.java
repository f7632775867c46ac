/*
 * Manages the link between a WeChat openId and a merchant login, stored as type-1 rows of the
 * out-login table. accountManage checks credentials and then binds or unbinds an admin account.
 * getUserByOpenId resolves a binding to its user, and getUserBaseByOpenId packs that user's uid,
 * role type, store and token into a map read by the order service. isBinding reports whether the
 * openId has any out-login row.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IWxMerchantUserService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.UsersOutLoginMapper;
import com.valratix.saledian.merchant.model.Users;
import com.valratix.saledian.merchant.model.UsersOutLogin;
import com.valratix.saledian.merchant.model.example.UsersOutLoginExample;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class WxMerchantUserService implements IWxMerchantUserService {

	@Resource
	private UsersMapper usersMapper;

	@Resource
	private UsersOutLoginMapper usersOutLoginMapper;

	@Resource
	private ILifeCircleRoleService lifeCircleRoleService;

	@Override
	public HashMap<String,Object> accountManage(String userName, String password, String openId, Boolean isBinding) {
		HashMap<String, Object> paras = Maps.newHashMap();
		paras.put("userName", userName);
		paras.put("password", password);

		Integer uid = usersMapper.getUidByUserNameAndPassword(paras);

		HashMap<String, Object> result = Maps.newHashMap();
		// The result defaults to failure, so each early return only adds its message. It changes
		// to success only after a row is inserted or deleted.
		result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

		if (CommonUtils.isEmpty(uid)) {
			result.put("msg", "帐号或密码错误！");
			return result;
		}

		// Only admin accounts may bind or unbind; other accounts are rejected before the out-login
		// table is read.
		if (!lifeCircleRoleService.isAdminByUid(uid)) {// 只能绑定主帐号
			result.put("msg", "只有主帐号才能绑定！");
			return result;
		}

		UsersOutLogin usersOutLogin = new UsersOutLogin();
		usersOutLogin.setOutId(openId);
		usersOutLogin.setUid(uid);
		usersOutLogin.setType(1);

		// Two OR-ed criteria match a type-1 row with this openId or a type-1 row with this uid.
		// Binding is refused if either side is already bound, which keeps one binding per openId
		// and one per uid.
		UsersOutLoginExample usersOutLoginExample = new UsersOutLoginExample();
		usersOutLoginExample.or().andOutIdEqualTo(openId).andTypeEqualTo(1);
		usersOutLoginExample.or().andUidEqualTo(uid).andTypeEqualTo(1);

		int column = 0;
		List<UsersOutLogin> users = usersOutLoginMapper.selectByExample(usersOutLoginExample);
		if (isBinding) { // 绑定
			if (CommonUtils.isNotEmpty(users)) {
				result.put("msg", "该号码已经绑定！");
				return result;
			}
			column = usersOutLoginMapper.insert(usersOutLogin);
		} else { // 解绑
			if (CommonUtils.isEmpty(users)) {
				result.put("msg", "该号码尚末绑定！");
				return result;
			}
			// delete is given the openId, uid and type record, so a match found through only one
			// of the criteria may delete nothing and end in the failure message.
			column = usersOutLoginMapper.delete(usersOutLogin);
		}
		if (column > 0) {
			result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			result.put("msg", "操作成功！");
			return result;
		}
		result.put("msg", "操作失败！");
		return result;
	}

	@Override
	public Users getUserByOpenId(String openId) {
		UsersOutLogin usersOutLogin = new UsersOutLogin();
		usersOutLogin.setOutId(openId);
		usersOutLogin.setType(1);
		// Expects at most one type-1 row per openId, as accountManage's duplicate check maintains;
		// returns null when the openId is unbound.
		UsersOutLogin usersOut = usersOutLoginMapper.selectOne(usersOutLogin);
		if (CommonUtils.isNotEmpty(usersOut)) {
			Integer uid = usersOut.getUid();
			return usersMapper.selectByPrimaryKey(uid);
		}
		return null;
	}

	@Override
	public HashMap<String, Object> getUserBaseByOpenId(String openId) {
		Users users = getUserByOpenId(openId);

		// An unbound openId yields an empty map, not null, and callers test it for emptiness.
		HashMap<String, Object> maps = Maps.newHashMap();
		if (users != null) {
			Integer uid = users.getId();
			maps.put("uid", uid);
			RoleType roleTypeByRoleId = lifeCircleRoleService.getRoleTypeByRoleId(users.getRoleId()); // 根据角色id获取角色类型
			maps.put("role", roleTypeByRoleId);
			maps.put("store", users.getStoreId());
			maps.put("token", lifeCircleRoleService.getTokenByUid(uid));
		}
		return maps;
	}

	@Override
	public boolean isBinding(String openId) {
		// No type is set, so a row of any type for this openId counts, unlike the type-1 lookups
		// above.
		UsersOutLogin usersOutLogin = new UsersOutLogin();
		usersOutLogin.setOutId(openId);
		List<UsersOutLogin> select = usersOutLoginMapper.select(usersOutLogin);
		return CommonUtils.isNotEmpty(select);
	}
}
