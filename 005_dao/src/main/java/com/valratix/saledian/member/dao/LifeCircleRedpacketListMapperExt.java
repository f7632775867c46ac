/*
 * Adds a red packet lookup and a state update that take the same four arguments, bound as
 * storeToken, userId, invalidTime and storeId. invalidTime is a primitive int, so it can never be
 * null.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifeCircleRedpacketList;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleRedpacketListMapperExt extends LifeCircleRedpacketListMapper {
    public LifeCircleRedpacketList getRedpacketInfo(@Param("storeToken") String storeToken, @Param("userId") Integer userId, @Param("invalidTime") int invalidTime,@Param("storeId") Integer storeId);

    public int updateRedPacketState(@Param("storeToken") String storeToken, @Param("userId") Integer userId, @Param("invalidTime") int invalidTime,@Param("storeId") Integer storeId);
}
