package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.commons.enums.RoleType;

import java.util.HashMap;
import java.util.List;

/**
 * UserRoleService 接口 用于用户角色的管理
 * 
 */
public  interface IUsersRoleService {

	/**
	 * 判断id对应的用户是否为门店管理员
	 * 
	 * @param uid
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function isStoreManager
	 */
	boolean isStoreManager(Integer uid);

	/**
	 * 判断id对应的用户是否为收银员
	 * 
	 * @param uid
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function isCashier
	 */
	boolean isCashier(Integer uid);

	/**
	 * 判断id对应的用户是否为增长顾问
	 * 
	 * @param uid
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function isAdmin
	 */
	boolean isAdmin(Integer uid);

	
	/**
	 * @param uid
	 * @return boolean
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function isAdministor
	 */
	boolean isAdministor(Integer uid);

	/**
	 * 获取门店下的所有收银员(根据门店管理员的token)
	 * 
	 * @param token
	 * @return List<HashMap<String, Object>> cashierId cashierName
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getCashieroleListByToken
	 */
	List<HashMap<String, Object>> getCashieroleListByToken(String token);

	/**
	 * 根据角色的Id获取角色的简单信息id名字
	 * 
	 * @param roleId
	 *            角色id
	 * @return HashMap staffId staffName
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getRoleIdAndRoleName
	 */
	HashMap<String, Object> getRoleIdAndRoleName(Integer roleId);

	/**
	 * 根据RoleId
	 * 
	 * @param roleId
	 * @return RoleType
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getRoleTypeByRoleId
	 */
	public RoleType getRoleTypeByRoleId(String roleId);
	
	/**扫呗获取Token去重复接口
	 * @param uid 用户id
	 * @return String
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getTokenByUid
	 */
	public String getTokenByUid(Integer uid);

}
