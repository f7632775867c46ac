/*
 * Thin pass-throughs to two mappers: one looks up a user id by token, the other updates a user's
 * head image URL.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleUser;
import com.valratix.saledian.merchant.mappers.LifeCircleUserMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleUser implements ILifeCircleUser {

    @Resource
	private WxUserMapper wxUserMapper;

	@Override
	public String getUidByToken(String token) {
		// Calling toString on a null mapper result throws a NullPointerException, so an unknown
		// token fails here instead of returning null.
		String uid = wxUserMapper.getUidByToken(token).toString();
		return uid;
	}

    @Resource
    private LifeCircleUserMapper lifeCircleUserMapper;

	/**
	 * 修改头像
	 * @param headImgUrl
	 * @param uid
	 * @return
	 */
	@Override
	public Integer updateHeadImage(String headImgUrl, Integer uid) {
		return lifeCircleUserMapper.updateHeadImage(headImgUrl,uid);
	}
}
