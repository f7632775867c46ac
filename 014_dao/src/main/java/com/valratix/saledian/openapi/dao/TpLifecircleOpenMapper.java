/*
 * Declares two insert forms plus lookup, update and delete by Integer primary key for
 * TpLifecircleOpen rows.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleOpen;

public interface TpLifecircleOpenMapper {
	int deleteByPrimaryKey(Integer id);

	int insert(TpLifecircleOpen record);

	int insertSelective(TpLifecircleOpen record);

	TpLifecircleOpen selectByPrimaryKey(Integer id);

	int updateByPrimaryKeySelective(TpLifecircleOpen record);

	int updateByPrimaryKey(TpLifecircleOpen record);
}
