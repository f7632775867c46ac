/*
 * Adds a lookup of one user's fee record from tp_users_fee.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpUsersFee;

import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface TpUsersFeeMapperExt extends TpUsersFeeMapper {

    @Select("SELECT * FROM tp_users_fee WHERE user_id = #{uid} ORDER BY id desc LIMIT 1")
    @ResultMap("com.valratix.saledian.openapi.dao.TpUsersFeeMapperExt.BaseResultMap")
    TpUsersFee getUsersFeeRate(Integer uid);

}
