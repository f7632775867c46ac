/*
 * Answers role questions about merchant users from the role and user tables. Role id 0 counts as
 * admin without any role row, role type 1 as store manager and role type 2 as cashier.
 * getRoleTypeByRoleId maps these onto RoleType, with OTHER for the rest. getTokenByUid finds a
 * user's token, falling back to the WxUser table.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IUsersRoleService;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.UsersRoleMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.UsersRole;
import com.valratix.saledian.merchant.model.WxUser;
import com.valratix.saledian.merchant.model.example.UsersRoleExample;
import com.valratix.saledian.merchant.model.example.WxUserExample;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class UsersRoleService implements IUsersRoleService{

	@Resource
	private UsersRoleMapper usersRoleMapper;
	@Resource
	private UsersMapper usersMapper;

	@Resource
	private WxUserMapper wxUserMapper;

	/**
	 * The id is a role id. Null or 0 returns false without a query, as does a role with no type or
	 * a type other than 1.
	 */
	@Override
	public boolean isStoreManager(Integer id) {

		if(CommonUtils.isNotEmpty(id)){
			if(0 != id) {
				Integer roleType = usersRoleMapper.getRoleTypeById(id);
				return  (roleType != null && 1 == roleType) ? true : false;
			}
		}

		return false;
	}

	/**
	 * Same checks as isStoreManager, for role type 2.
	 */
	@Override
	public boolean isCashier(Integer id) {

		if(CommonUtils.isNotEmpty(id)){
			if(0 != id) {
				Integer roleType = usersRoleMapper.getRoleTypeById(id);
				return  (roleType != null && 2 == roleType) ? true : false;
			}
		}

		return false;
	}

	/**
	 * Lists the token's type-2 roles as id and name maps; returns null for an empty token.
	 */
	@Override
	public List<HashMap<String, Object>> getCashieroleListByToken(String token){
		if(CommonUtils.isNotEmpty(token)){
			HashMap<String,Object> token$roleType = new HashMap<String,Object>();
			token$roleType.put("token",token);
			token$roleType.put("roleType",2);
			return usersRoleMapper.getRoleIdAndRoleNameByTokenAndRoleType(token$roleType);
		}
		return null;
	}

	/**
	 * Resolves the user's role id, then that role's name. Returns null when the uid is empty or
	 * the user has no role id.
	 */
	@Override
	public HashMap<String, Object> getRoleIdAndRoleName(Integer uid){
		if(CommonUtils.isNotEmpty(uid)){
			Integer roleId = usersMapper.getRoleIdById(uid);

			if(CommonUtils.isNotEmpty(roleId)){
				String roleName = usersRoleMapper.getNameById(roleId);
				HashMap<String, Object> result = new HashMap<String, Object>();
				result.put("roleId",roleId);
				result.put("roleName",roleName);
				return result;
			}
		}

		return null;
	}
	/**
	 * Takes a role id, while isAdministor takes a user id and looks up its role id first.
	 */
	@Override
	public boolean isAdmin(Integer roleId) {
		if(0 == roleId){
			return true;
		}
		return false;
	}

	@Override
	public boolean isAdministor(Integer uid) {
		if(CommonUtils.isNotEmpty(uid)){
			Integer roleId = usersMapper.getRoleIdById(uid);
			return (null != roleId && 0 == roleId) ? true:false;
		}
		return false;
	}

	/**
	 * "0" after trimming is ADMIN with no query. Other values are parsed as an integer, and the
	 * first matching row's type 1 or 2 gives MANAGER or CASHIER. Anything else, including no row,
	 * gives OTHER.
	 */
	@Override
	public RoleType getRoleTypeByRoleId(String roleId) {
		if (CommonUtils.isNotEmpty(roleId)) {
			if("0".equals(roleId.trim())) {
				return RoleType.ADMIN;
			}
			UsersRoleExample usersRoleExample = new UsersRoleExample();
			usersRoleExample.or().andIdEqualTo(new Integer(roleId));
			List<UsersRole> list = usersRoleMapper.selectByExample(usersRoleExample);
			if(CommonUtils.isNotEmpty(list)) {
				UsersRole usersRole = list.get(0);
				if(CommonUtils.isNotEmpty(usersRole)) {
					Byte roleType = usersRole.getRoleType();
					if(1 == roleType) {
						return RoleType.MANAGER;
					}else if(2 == roleType) {
						return RoleType.CASHIER;
					}
				}
			}
		}
		return RoleType.OTHER;
	}

	/**
	 * The role-side token wins. Only when it is empty is the token of the first WxUser row for
	 * this uid used, and the result can still be empty.
	 */
	@Override
	public String getTokenByUid(Integer uid) {
		String token = usersRoleMapper.getTokenByUid(uid);
		if (CommonUtils.isEmpty(token)) {
			WxUserExample wxUserExample = new WxUserExample();
			wxUserExample.or().andUidEqualTo(uid);
			List<WxUser> wxUsers = wxUserMapper.selectByExample(wxUserExample);
			if (CommonUtils.isNotEmpty(wxUsers)) {
				token = wxUsers.get(0).getToken();
			}

		}
		return token;
	}
}
