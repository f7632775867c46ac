/*
 * Queries club services in tp_lifecircle_club_service by token, user or id, and records how often
 * a service has been used. The annotated whole-row reads keep only services with status = 1, while
 * the title lookup applies no such filter.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleClubService;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface LifecircleClubServiceMapperExt  extends LifecircleClubServiceMapper{

	List<LifecircleClubService> selectByTokenAndUserId(@Param("token")String token, @Param("userId")int userId);
	 
	public LifecircleClubService selectByUseridAndToken(@Param("userId")int userId, @Param("token")String token);
	/**
	 * Also requires stock_num > 0, so a sold-out service gives null. More than one active, stocked
	 * service under the token makes MyBatis throw, since only one service is returned.
	 */
	@Select("select * from tp_lifecircle_club_service where token=#{token} and status=1 and stock_num>0")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleClubServiceMapperExt.BaseResultMap")
	public LifecircleClubService selectByToken(@Param("token")String token);

	/**
	 * An inactive service gives null here even when its id exists.
	 */
	@Select("select * from tp_lifecircle_club_service as s where id=#{id} and status=1")
	@ResultMap(value="com.valratix.saledian.member.dao.LifecircleClubServiceMapperExt.BaseResultMap")
	public LifecircleClubService selectById(@Param("id")int id);

	public List<LifecircleClubService> selectStoreidByUserid(@Param("userId")int userId);
	
	/**
	 * Stores useNum as the new value rather than adding to it. To raise a service from 3 uses to
	 * 4, the caller passes 4.
	 */
	@Update("update tp_lifecircle_club_service set use_num=#{useNum} where id=#{id}")
	public int updateUseNumById(@Param("id")int id, @Param("useNum")int useNum);


	/**
	 * Has no status filter, so titles of inactive services are still returned.
	 */
	@Select("select title from tp_lifecircle_club_service where id=#{serviceId}")
	public String  selectTitleByServiceid(@Param("serviceId") int serviceId);
}
