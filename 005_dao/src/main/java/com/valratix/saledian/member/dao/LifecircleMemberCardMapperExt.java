/*
 * Reads and changes member cards in tp_lifecircle_member_card. Lookups run by card number, user,
 * uid or token, and further lists are built per token. Balance changes go through updateMoney for
 * payments, addMoney for recharges and updateMoneyForRefund for refunds. updateMoney compares
 * against a balance that has to be read beforehand, so the card is fetched first and its
 * total_amount is passed as oldMoney. Most annotated lookups keep only cards with status = 1, but
 * the balance read and the per-user count do not.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMemberCard;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LifecircleMemberCardMapperExt  extends LifecircleMemberCardMapper{

	//消费回滚
	int updateMoneyForRefund(@Param("uid")Integer uid, @Param("token")String token,@Param("money")String money);
	
	/**
	 * Bound names are cardNo and money, not the Java parameter names. Only a card whose balance is
	 * still oldMoney is updated, so a payment that read an older balance changes no row.
	 */
	public int   updateMoney(@Param("cardNo")String card_no, @Param("money")BigDecimal value, @Param("oldMoney")BigDecimal oldMoney);

	//充值入账：余额加上 money
	int addMoney(@Param("cardNo")String cardNo, @Param("money")BigDecimal money);
			
	/**
	 * Returns a single card for the number bound as cardNo, or null when none matches.
	 */
	public LifecircleMemberCard selectByCardNo(@Param("cardNo")String parseLong);
	
	
	/**
	 * Only active cards (status = 1) match. Two active cards for the same user and uid make
	 * MyBatis throw, since one card is returned.
	 */
	@Select("select * from tp_lifecircle_member_card where user_id=#{userId} and uid=#{uid} and status=1")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt.BaseResultMap")
	public LifecircleMemberCard selectByUserIdAndUid(@Param("userId")int user_id, @Param("uid")int uid);
	
	/**
	 * Fills only tpl_id, card_no and total_amount of each active card, and leaves the other fields
	 * unset.
	 */
	@Select("select tpl_id,card_no,total_amount from tp_lifecircle_member_card where user_id=#{userId} and status=1")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt.BaseResultMap")
	public List<LifecircleMemberCard> selectByUserid(@Param("userId")int user_id);
	
	/**
	 * Follows the same status = 1 rule as selectByUserIdAndUid, but is keyed by token instead of
	 * uid.
	 */
	@Select("select * from tp_lifecircle_member_card where user_id=#{user_id} and token=#{token} and status=1")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt.BaseResultMap")
	public LifecircleMemberCard selectByUseridAndToken(@Param("user_id")int user_id, @Param("token")String token);

	
	/**
	 * Returns total_amount as a String rather than a BigDecimal, with no status filter, so an
	 * inactive card still reports its balance. An unknown card number gives null.
	 */
	@Select("select total_amount from tp_lifecircle_member_card where card_no = #{cardNo}")
	public String selectMoneyByCardno(@Param("cardNo")String parseLong);
	//获取用户此商户可领取的卡
	public List<String> selectRegBytoken(@Param("token") String token,@Param("platform")int whichpllacon);
	//获取用户已领取的卡
	public List<HashMap<String, Object>> selectUseridBytoken(@Param("token") String token);
	/**
	 * Counts all of the user's cards whatever their status, unlike the status = 1 lookups above.
	 */
	@Select("select count(*) from tp_lifecircle_member_card where user_id=#{userId}")
	public int countByUserid(@Param("userId") int userId);


	/**
	 * 根据token查询会员卡的uid
     */
	@Select("select uid from tp_lifecircle_member_card where token=#{token}")
	List<Integer> selectUidByToken(@Param("token") String token);
}
