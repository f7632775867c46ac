/*
 * Adds to TpLifecircleOpenMapper a lookup that returns the tp_lifecircle_open row matching a given
 * token.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleOpen;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface TpLifecircleOpenMapperExt extends TpLifecircleOpenMapper {

	/**
	 * Only rows with status 1 match, so a token stored on a row with status 0 returns null.
	 */
	@Select("SELECT * FROM tp_lifecircle_open WHERE token = #{token} AND status = 1")
	TpLifecircleOpen getByToken(@Param("token") String token);

}
