/*
 * Adds a lookup of a uid by token in tp_wxuser.
 */
package com.valratix.saledian.openapi.dao;

import org.apache.ibatis.annotations.Select;

public interface TpWxuserMapperExt extends TpWxuserMapper {

    /**
     * No matching row gives null; several rows make MyBatis throw.
     */
    @Select("SELECT uid FROM tp_wxuser WHERE token = #{token}")
    Integer getUidByToken(String token);
}
