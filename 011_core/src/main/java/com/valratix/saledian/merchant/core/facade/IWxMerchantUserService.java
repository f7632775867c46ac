package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.Users;

import java.util.HashMap;

/**
 * 微信商户用户接口
 * 
 * 
 */
public interface IWxMerchantUserService {

	/**
	 * 根据微信openid获取用户信息
	 * 
	 * @param openId
	 *            微信openid
	 * @return Users
	 */
	Users getUserByOpenId(String openId);

	/**
	 * 账户管理
	 * 
	 * @param openId
	 *            微信openid
	 * @param token
	 *            用户token
	 * @param type
	 *            区分是获取数据还是修改数据的接口,"get"表示获取,"update"表示修改
	 * @param isOpen
	 *            账户是启用还是禁用 true-启用 false-禁用
	 * @return HashMap<String, Object>
	 */
	public HashMap<String, Object> accountManage(String openId, String token,
			String type, Boolean isOpen);

	/**
	 * 通过微信的openId 返回用户名 手机号
	 * 
	 * @param openId
	 *            微信openId
	 * @return HashMap<String, Object>
	 */
	public HashMap<String, Object> getUserBaseByOpenId(String openId);

	/**
	 * 判断是否绑定公众号
	 * 
	 * @param openId
	 *            微信openId
	 * @return boolean
	 */
	public boolean isBinding(String openId);
}
