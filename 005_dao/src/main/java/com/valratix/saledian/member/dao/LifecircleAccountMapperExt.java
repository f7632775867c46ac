/*
 * Reads and writes merchant account rows in tp_lifecircle_account, keyed by token, uid or id. Each
 * method binds its arguments by @Param name, and the updates return the number of rows changed, so
 * 0 means no row had that uid or id. updateMoneyById replaces total_amount with the value passed
 * instead of adding to it. The token lookup fills only uid and cust_acct_id, and leaves every
 * other field of the account unset.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleAccount;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface LifecircleAccountMapperExt extends LifecircleAccountMapper{


	/**
	 * Reads only commission_rate. A token with no account yields null, and a token found on
	 * several rows makes MyBatis throw, because the return is a single value.
	 */
	@Select("select commission_rate from tp_lifecircle_account where token=#{token}")
	public  BigDecimal selectRateByToken(@Param("token")String token);
	
	/**
	 * Maps the whole row through BaseResultMap. uid is a primitive int, so callers cannot pass
	 * null.
	 */
	@Select("select * from tp_lifecircle_account where uid=#{uid}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleAccountMapperExt.BaseResultMap")
	public LifecircleAccount selectByUid(@Param("uid")int uid);

	/**
	 * 根据商户号查询用户ID和公司ID
	**/
	@Select("select uid, cust_acct_id from tp_lifecircle_account where token = #{token}")
	@ResultMap( value = "com.valratix.saledian.member.dao.LifecircleAccountMapperExt.BaseResultMap")
	public LifecircleAccount selectByToken(@Param("token") String token);

	/**
	 * 根据商户的uid来更新商户的公司id
	 * uid 商户的UID
	 * custAcctId 公司对应的id
	**/
	@Update("update tp_lifecircle_account set cust_acct_id = #{custAcctId} where uid = #{uid}")
	public int updateCustAcctIdByUid(@Param("uid")int uid,@Param("custAcctId") int custAcctId);

	/**
	 * 更新用户剩余的可转账余额
	 * money 用户最新的可转账余额
	 * id   用户更新记录的Id
	**/
	@Update("update tp_lifecircle_account set total_amount = #{totalAmount} where id = #{id}")
	public int updateMoneyById(@Param("id")int id,@Param("totalAmount") BigDecimal money);
	
}
