/*
 * Declares two insert forms plus lookup, update and delete by Integer primary key for
 * TpLifecircleMovieSn rows.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMovieSn;

public interface TpLifecircleMovieSnMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMovieSn record);

    int insertSelective(TpLifecircleMovieSn record);

    TpLifecircleMovieSn selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMovieSn record);

    int updateByPrimaryKey(TpLifecircleMovieSn record);
}
