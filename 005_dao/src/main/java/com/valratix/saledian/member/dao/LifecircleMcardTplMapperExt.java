/*
 * Looks up member card templates in tp_lifecircle_mcard_tpl by id, title or token. Results come
 * back as whole rows, as single columns, or joined with tp_lifecircle_member_card to keep only
 * templates whose token matches a card held by the given user. Most whole-row reads map through
 * BaseResultMap, and single-column reads return the bare value.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMcardTpl;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LifecircleMcardTplMapperExt extends LifecircleMcardTplMapper{

	/**
	 * 根据id查询会员卡
	**/
	@Select("select * from tp_lifecircle_mcard_tpl where id = #{id}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt.BaseResultMap")
	public LifecircleMcardTpl selectById(@Param("id")int id);

	/**
	 * Returns every template with this title as a list. An unknown title gives an empty list.
	 */
	@Select("select * from tp_lifecircle_mcard_tpl where title=#{title}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt.BaseResultMap")
	public List<LifecircleMcardTpl> selectByTitle(@Param("title")String title);

	/**
	 * The inner join yields one row per matching member card. A user holding two cards under the
	 * same token gets the template twice, and a user with no such card gets an empty list.
	 */
	@Select("select * from tp_lifecircle_mcard_tpl AS a INNER JOIN tp_lifecircle_member_card AS b ON a.token = b.token where a.title=#{title} and b.user_id = #{userId}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt.BaseResultMap")
	public List<LifecircleMcardTpl> selectByTitleAndUserId(@Param("title")String title,@Param("userId")int userId);

	/**
	 * Uses the same filter as selectByTitle but returns only the token of each match.
	 */
	@Select("select token from tp_lifecircle_mcard_tpl where title=#{title}")
	public List<String> selectByTitle1(@Param("title")String title);

	/**
	 * Selects the whole row without naming a result map, so columns reach the template through
	 * MyBatis automatic mapping.
	 */
	@Select("select * from tp_lifecircle_mcard_tpl where token=#{token}")
	public LifecircleMcardTpl getMerchantInfo(@Param("token")String token);
	
	/**
	 * Uses the same join as selectByTitleAndUserId but keyed by token, so the list is empty when
	 * the user holds no card with that token.
	 */
	@Select("select * from tp_lifecircle_mcard_tpl AS a INNER JOIN tp_lifecircle_member_card AS b ON a.token = b.token where a.token=#{token} and b.user_id = #{userId}")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt.BaseResultMap")
	public List<LifecircleMcardTpl> selectByTokenAndUserId(@Param("token")String token,@Param("userId")int userId);
	/**
	 * Returns the title for the token, or null when no template has it. Several templates with the
	 * token make MyBatis throw.
	 */
	@Select("select title from tp_lifecircle_mcard_tpl where token=#{token}")
	public String selectByToken(@Param("token")String token);
	/**
	 * 根据token查询图片
	 */

	@Select("select logo_url from tp_lifecircle_mcard_tpl where token = #{token}")
	public String selectLogoByToken(@Param("token") String token);

	/**
	 * Keeps only templates with status = 1 for the token. They are returned as a list, which is
	 * empty when none match.
	 */
	@Select("select * from tp_lifecircle_mcard_tpl where token=#{token} and status = 1")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt.BaseResultMap")
	public List<LifecircleMcardTpl> selectAllByToken(@Param("token") String token);

	/**
	 * 根据token查询表中的uid
     */
	@Select("select uid from tp_lifecircle_mcard_tpl where token=#{token}")
	public int selectUidByToken(@Param("token")String token);

}
