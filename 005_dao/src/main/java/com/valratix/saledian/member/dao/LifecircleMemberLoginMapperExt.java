/*
 * MyBatis mapper for member login rows in tp_lifecircle_member_login, built on the basic CRUD of
 * LifecircleMemberLoginMapper. The annotated statements find or update rows by access token or by
 * uid. updateLogin has no annotation, so MyBatis binds it to a statement with the same id in this
 * interface's XML namespace.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMemberLogin;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface LifecircleMemberLoginMapperExt extends LifecircleMemberLoginMapper {
    /**
     * 根据accessToken查询登录记录
     * @param  accessToken
     * @return 登录记录
     */
    @Select("SELECT * FROM tp_lifecircle_member_login WHERE access_token = #{accessToken}")
    @ResultMap("com.valratix.saledian.member.dao.LifecircleMemberLoginMapperExt.BaseResultMap")
    LifecircleMemberLogin getOneByAccessToken(@Param("accessToken") String accessToken);

    /**
     * 更新save
     * @param map
     * @return
     */
    int updateLogin(LifecircleMemberLogin map);

    /**
     * Sets registration_id on every login row with this access token and returns how many rows
     * changed, which is 0 when none match.
     */
    @Update("UPDATE tp_lifecircle_member_login set registration_id=#{registrationId} WHERE access_token = #{accessToken}")
    int updateRegiByAccessToken(@Param("accessToken") String accessToken,@Param("registrationId") String registrationId);

    /**
     * Matches on the uid column and returns every login row for that user, or an empty list when
     * there are none.
     */
    @Select("SELECT * FROM tp_lifecircle_member_login WHERE uid = #{userId}")
    @ResultMap("com.valratix.saledian.member.dao.LifecircleMemberLoginMapperExt.BaseResultMap")
    List<LifecircleMemberLogin> selectUserById(@Param("userId") Integer userId);
}
