/*
 * Declares six operations on TpLifecircleClubServiceOrder records keyed by an Integer id: delete
 * and select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleClubServiceOrder;

public interface TpLifecircleClubServiceOrderMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleClubServiceOrder record);

    int insertSelective(TpLifecircleClubServiceOrder record);

    TpLifecircleClubServiceOrder selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleClubServiceOrder record);

    int updateByPrimaryKey(TpLifecircleClubServiceOrder record);
}
