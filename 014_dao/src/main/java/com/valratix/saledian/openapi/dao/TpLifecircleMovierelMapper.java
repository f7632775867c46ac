/*
 * Declares insert, lookup, update and delete operations for TpLifecircleMovierel rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMovierel;

public interface TpLifecircleMovierelMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMovierel record);

    int insertSelective(TpLifecircleMovierel record);

    TpLifecircleMovierel selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMovierel record);

    int updateByPrimaryKey(TpLifecircleMovierel record);
}
