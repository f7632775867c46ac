/*
 * Declares insert, lookup, update and delete operations for TpLifecircleMovieAct rows, with
 * lookup, update and delete addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleMovieAct;

public interface TpLifecircleMovieActMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleMovieAct record);

    int insertSelective(TpLifecircleMovieAct record);

    TpLifecircleMovieAct selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleMovieAct record);

    int updateByPrimaryKey(TpLifecircleMovieAct record);
}
