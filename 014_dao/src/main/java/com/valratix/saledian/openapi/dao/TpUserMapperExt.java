/*
 * Adds annotated single-column reads from tp_user keyed by user id.
 */
package com.valratix.saledian.openapi.dao;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface TpUserMapperExt extends TpUserMapper {


    /**
     * LIMIT 1 caps the result at one row; no match yields null.
     */
    @Select(" SELECT is_self_fee FROM tp_user WHERE id = #{id} LIMIT 1")
    Integer selectIsSelFee(@Param("id") Integer id);


    /**
     * Reads the config_type column, whatever the method name suggests.
     */
    @Select("SELECT config_type FROM tp_user WHERE id = #{id}")
    Integer getConfigIdById(@Param("id") Integer id);


    Integer getCreateTime(@Param("userId") Integer userId);
}
