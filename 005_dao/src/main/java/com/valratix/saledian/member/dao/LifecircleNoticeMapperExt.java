/*
 * Adds notice lookups by token, card number or time on top of the basic notice CRUD. Only
 * selectByStoreId has inline SQL; the other three methods are bound to XML statements by name.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleNotice;

import java.util.HashMap;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LifecircleNoticeMapperExt extends LifecircleNoticeMapper {
    /**
     * Takes only rows with status = 1. LIMIT 1 with no ORDER BY means that when several match, the
     * query does not fix which one comes back. Returns null when none match.
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleNoticeMapperExt.BaseResultMap")
    @Select("select * from tp_lifecircle_notice where token = #{token} and activity_type = #{activityType} and status = 1 LIMIT 1")
    LifecircleNotice selectByStoreId(@Param("token") String token,@Param("activityType") String activityType);

    /**
     * The HashMap keys must match the parameter names used by the XML statement.
     */
    LifecircleNotice getNoticeInfo(HashMap<String,Object> map);

    LifecircleNotice selectByCardno(@Param("cardNo")String cardNo,@Param("activityType")String activityType);

    LifecircleNotice selectNoticeByTokenAndTime(HashMap<String, Object> hashMap);
}
