package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.WxUser;

/**
 * 微信用户对象服务接口
 * 
 * 
 */
public interface IWxUserService {

	/**
	 * 根据accessToken获取微信用户信息
	 * 
	 * @param accessToken
	 *            accessToken
	 * @return WxUser
	 */
	WxUser selectedByAccessToken(String accessToken);
	/**
	 * @param uid
	 * @return WxUser
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function selectedByUid
	 */
	WxUser selectedByUid(Integer uid);
}
