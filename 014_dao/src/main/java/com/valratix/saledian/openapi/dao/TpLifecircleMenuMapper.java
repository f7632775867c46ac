/*
 * Declares two insert forms plus lookup, update and delete by Integer primary key for
 * TpLifecircleMenu rows.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMenu;

public interface TpLifecircleMenuMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMenu record);

    int insertSelective(TpLifecircleMenu record);

    TpLifecircleMenu selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMenu record);

    int updateByPrimaryKey(TpLifecircleMenu record);
}
