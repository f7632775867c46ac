/*
 * Adds lookups of app users by phone, phone and password, or id, plus password and only_id
 * updates, on top of the basic CRUD.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleUser;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface LifecircleUserMapperExt extends LifecircleUserMapper {

    /** 查询：Users_ByPhone */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleUserMapperExt.BaseResultMap")
    @Select("SELECT * FROM tp_lifecircle_user WHERE phone = #{phone}")
    LifecircleUser getOneByPhone(@Param("phone") String phone);


    /**
     * Compares the password column exactly as passed, so the caller must supply the same form that
     * was stored. Returns null when phone and password do not both match.
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleUserMapperExt.BaseResultMap")
    @Select("SELECT * FROM tp_lifecircle_user WHERE phone = #{phone} AND password = #{password}")
    LifecircleUser getOneByPhoneAndPassword(@Param("phone") String phone, @Param("password") String password);

    /**
     * Uses a primitive int id and returns null when no row has that id.
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleUserMapperExt.BaseResultMap")
    @Select("SELECT * FROM tp_lifecircle_user WHERE id = #{id}")
    LifecircleUser getOneById(@Param("id") int id);


    /**
     * 更新save
     * @param map
     * @return
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleUserMapperExt.BaseResultMap")
    @Update("UPDATE tp_lifecircle_user SET password = #{password} WHERE phone = #{phone}")
    int updatePassword(LifecircleUser map);



    /**
     * The Java argument id is bound as uid and used in the WHERE clause. The method sets only_id
     * and only_invalid together and returns the number of rows changed.
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleUserMapperExt.BaseResultMap")
    @Update("UPDATE tp_lifecircle_user SET only_id = #{only_id}, only_invalid =#{only_invalid} WHERE id = #{uid}")
    int updateOnlyId(@Param("uid") Integer id, @Param("only_id") String only_id,@Param("only_invalid") Integer only_invalid);
}
