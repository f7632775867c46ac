/*
 * Declares two insert forms plus lookup, update and delete by Integer primary key for
 * TpLifecircleLogin rows.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleLogin;

public interface TpLifecircleLoginMapper {
	int deleteByPrimaryKey(Integer id);

	int insert(TpLifecircleLogin record);

	int insertSelective(TpLifecircleLogin record);

	TpLifecircleLogin selectByPrimaryKey(Integer id);

	int updateByPrimaryKeySelective(TpLifecircleLogin record);

	int updateByPrimaryKey(TpLifecircleLogin record);
}
