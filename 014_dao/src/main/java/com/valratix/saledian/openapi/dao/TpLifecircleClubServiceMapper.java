/*
 * Declares six operations on TpLifecircleClubService records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleClubService;

public interface TpLifecircleClubServiceMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleClubService record);

    int insertSelective(TpLifecircleClubService record);

    TpLifecircleClubService selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleClubService record);

    int updateByPrimaryKey(TpLifecircleClubService record);
}
