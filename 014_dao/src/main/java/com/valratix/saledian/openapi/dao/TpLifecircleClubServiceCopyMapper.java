/*
 * Declares six operations on TpLifecircleClubServiceCopy records keyed by an Integer id: delete
 * and select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleClubServiceCopy;

public interface TpLifecircleClubServiceCopyMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleClubServiceCopy record);

    int insertSelective(TpLifecircleClubServiceCopy record);

    TpLifecircleClubServiceCopy selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleClubServiceCopy record);

    int updateByPrimaryKey(TpLifecircleClubServiceCopy record);
}
