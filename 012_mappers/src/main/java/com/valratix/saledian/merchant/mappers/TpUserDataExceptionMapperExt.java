/*
 * Finds a data exception row for a token whose repair_status is still 0.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.TpUserDataException;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface TpUserDataExceptionMapperExt extends TpUserDataExceptionMapper {
    /**
     * Picks one row with repair_status 0 for the token. Without an ORDER BY, LIMIT 1 leaves
     * unspecified which row is returned when several match, and null means none exists. Columns
     * are mapped through the BaseResultMap in this interface's namespace.
     */
    @Select("SELECT * FROM tp_user_data_exception WHERE token = #{token} AND repair_status = 0 LIMIT 1")
    @ResultMap("com.valratix.saledian.merchant.mappers.TpUserDataExceptionMapperExt.BaseResultMap")
    TpUserDataException getByToken(@Param("token") String token);
}
