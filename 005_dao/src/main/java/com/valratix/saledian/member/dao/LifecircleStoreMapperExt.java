/*
 * Adds store queries on top of the basic CRUD. Every inline query filters on is_online = 1 and
 * is_show = 1, so hidden or offline stores behave as missing. The location, search, user and
 * notice methods have no annotation and run statements from the XML mapping. Those statements
 * return rows as column-name maps, not LifecircleStore objects.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleStore;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LifecircleStoreMapperExt extends LifecircleStoreMapper {

    /**
     * Coordinates are passed as Float and the distance as a String; the XML statement decides how
     * they are compared.
     */
    List<HashMap<String, Object>> selectServiceByLocation(@Param("uid") Integer uid, @Param("lng") Float lng, @Param("lat") Float lat, @Param("distance") String distance);
    List<HashMap<String, Object>> searchServiceByLocation(@Param("lng")Float lng, @Param("lat")Float lat, @Param("uid") Integer uid, @Param("keywords") String keywords, @Param("distance") String distance);
    List<HashMap<String,Object>> selectStoresByToken(@Param("token") String token, @Param("lng") Float lng, @Param("lat") Float lat);

    /**
     * When a token has several visible stores, ordering by store_id descending with limit 1
     * returns the one with the highest store_id. Returns null when there is none.
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleStoreMapperExt.BaseResultMap")
    @Select("select * from tp_lifecircle_store where token = #{token} and is_online = 1 and is_show=1 order by store_id desc limit 1")
    LifecircleStore selectByToken(@Param("token") String token);

    @ResultMap("com.valratix.saledian.member.dao.LifecircleStoreMapperExt.BaseResultMap")
    @Select("select * from tp_lifecircle_store where store_id= #{storeId} and is_online = 1 and is_show=1")
    LifecircleStore selectByStoreid(@Param("storeId") int storeId);

    /**
     * Only token, store_id and store_name are selected, so every other field of the returned
     * LifecircleStore stays unset.
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleStoreMapperExt.BaseResultMap")
    @Select("select token,store_id,store_name from tp_lifecircle_store where store_id = #{storeId} and is_online = 1 and is_show=1")
    LifecircleStore selectSomeByStoreid(@Param("storeId") int storeId);

    /**
     * Picks the same row as selectByToken but returns only its id. The return type is Integer, so
     * null means no visible store.
     */
    @Select("select store_id from tp_lifecircle_store where token = #{token} and is_online = 1 and is_show=1 order by store_id DESC limit 1")
    Integer selectOneByToken(@Param("token") String token);

    /**
     * count(*) always returns a row, so the result is 0 rather than null when the token has no
     * visible stores.
     */
    @Select("select count(*) from tp_lifecircle_store where token = #{token} and is_online = 1 and is_show=1")
    int countByToken(@Param("token") String token);

    /**
     * Returns null when the store does not exist or is offline or hidden.
     */
    @Select("select store_name from tp_lifecircle_store where store_id = #{storeId} and is_online = 1 and is_show = 1")
    String selectNameByStoreid(@Param("storeId") int storeId);
    List<HashMap<String, Object>> selectByUseridAndStore(@Param("userId") int userId,@Param("key") String key);

    Integer selectOneByTokenAndNotice(@Param("token") String token);

}
