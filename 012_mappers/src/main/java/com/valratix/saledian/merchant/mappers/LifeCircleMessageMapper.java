package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleMessage;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * Both counts return Integer, so a null result is passed through. The token is an Integer here,
 * unlike the String tokens in other mappers.
 */
public interface LifeCircleMessageMapper extends MySqlMapper<LifeCircleMessage>, Mapper<LifeCircleMessage> {

	/**
	 * 根据token查询推送次数
	 * @param token
	 * @param type
	 * @return 推送次数
	 */
	Integer getPushConuntByToken(@Param("token")Integer token, @Param("type")Integer type);

	/**
	 * @Description 根据uid取推送次数
	 *
	 * @param uid
	 * @param type
	 *
	 * @return Integer
	*/
	Integer getPushConuntByUid(@Param("uid") Integer uid, @Param("type") Integer type);

}
