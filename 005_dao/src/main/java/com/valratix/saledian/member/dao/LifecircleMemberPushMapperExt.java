/*
 * Adds batch inserts, per-user lookups and two status flags to the push mapper. selectByUserid
 * returns only rows with is_open = 0. Once updataBytoken sets is_open = 1 for every push with a
 * given token, those pushes no longer appear in it. updataById only sets is_read, so a push that
 * has been read but not opened is still listed. insertList has no annotation, so its SQL and the
 * map keys it reads come from the XML mapping.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleMemberPush;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

public interface LifecircleMemberPushMapperExt extends LifecircleMemberPushMapper {

    /**
     * 批量插入
     * @param list
     * @return
     */
    int insertList(List<HashMap<String, Object>> list);


    /**
     *
     * @param userId
     * @param type
     * @return
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleMemberPushMapperExt.BaseResultMap")
    @Select("select * from tp_lifecircle_member_push where user_id = #{userId} and is_open = 0 and type=#{type} ORDER BY id DESC")
    List<LifecircleMemberPush> selectByUserid(@Param("userId")int userId,@Param("type") String type);

    /**
     * 点击某个推送
     * @param id
     * @return
     */
    @Update("update tp_lifecircle_member_push set is_read = 1 where id = #{id}")
    int updataById(@Param("id")int id);

    /**
     * 打开app
     * @param token
     * @return
     */
    @Update("update tp_lifecircle_member_push set is_open = 1 where token = #{token}")
    int updataBytoken(@Param("token")String token);


}
