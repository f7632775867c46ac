package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleUser;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * Generic CRUD for LifeCircleUser is inherited. selectByOpenId returns a single object, so more
 * than one matching row makes MyBatis throw.
 */
public interface LifeCircleUserMapper extends MySqlMapper<LifeCircleUser>, Mapper<LifeCircleUser> {

	/**
	 * A list is returned, so several users can match one only_id, and no match gives an empty
	 * list.
	 */
	public List<LifeCircleUser> selectByOnlyId(String only_id);

	/**
	 * 获取需要发送的会员openid
	 * @return java.util.List<java.lang.String>
	 */
    public List<String> getMemberServiceSendOpenId(HashMap<String,Object> hashMap);

	/**
	 * 根据userId查询是否收费
	 * @param id
	 * @return java.lang.Byte
	 */
	public Byte selectIsSelFee(Integer id);

	/**
	 * 根据openId得到用户
	 * @param openId
	 * @return com.valratix.saledian.merchant.model.LifeCircleUser
	 */
	LifeCircleUser selectByOpenId(@Param("openId") String openId);

	/**
	 * 根据用户id更新用户头像
	 * @param headImgUrl
	 * @param uid
	 * @return java.lang.Integer
	 */
	Integer updateHeadImage(@Param("headImgUrl") String headImgUrl, @Param("uid") Integer uid);

	/**
	 * 根据onlyId查询用户信息，返回的user按照更新时间降序排列
	 * @param onlyId
	 * @param time
	 * @return
	 */
	List<LifeCircleUser> selectOnlyInvalid(@Param("onlyId")String onlyId,@Param("time")Integer time);
}
