package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleMemberCard;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * Generic CRUD is inherited. getTotalBalance returns a String and getMemberCount a Long, so
 * callers must handle null and parse the balance themselves.
 */
public interface LifeCircleMemberCardMapper extends MySqlMapper<LifeCircleMemberCard>, Mapper<LifeCircleMemberCard> {

	/**
	 * 获取会员卡列表
	 * @param hashMap 请求参数
	 * @return java.util.List<java.util.HashMap<java.lang.String,java.lang.Object>>
	 */
	public List<HashMap<String,Object>>  getMemberList(HashMap<String,Object> hashMap);

	/**
	 * 获取会员卡总余额
	 * @param token
	 * @return java.lang.String
	 */
	public String getTotalBalance(String token);

	/**
	 * 通过手机号获取会员列表
	 * @param hashMap
	 * @return java.util.List<java.util.HashMap<java.lang.String,java.lang.Object>>
	 */
	public List<HashMap<String,Object>> getMemberListByHasMap(HashMap<String,Object> hashMap);

	/**
	 * 获取会员总数
	 * @param hashMap
	 * @return java.lang.Long
	 */
	public Long getMemberCount(HashMap<String,Object> hashMap);

	/**
	 * 根据uid和token查询会员卡
	 * @param uid
	 * @param token
	 * @return com.valratix.saledian.merchant.model.LifeCircleMemberCard
	 */
	LifeCircleMemberCard getCardMsg(@Param("userId") Integer uid,@Param("token") String token);

	/**
	 * 通过cardNo 修改会员卡余额，仅当余额仍为 oldMoney 时修改
	 * @param money
	 * @param cardNo
	 * @param oldMoney
	 * @return int
	 */
	int updateCardMoney(@Param("money") BigDecimal money,@Param("cardNo") String cardNo,@Param("oldMoney") BigDecimal oldMoney);

}
