/*
 * Deletes, looks up by integer primary key and inserts TpLifecircleAllcateFlow records, fully or
 * selectively; there is no update method.
 */
package com.valratix.saledian.dao;

import com.valratix.saledian.model.TpLifecircleAllcateFlow;

public interface TpLifecircleAllcateFlowMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAllcateFlow record);

    int insertSelective(TpLifecircleAllcateFlow record);

    TpLifecircleAllcateFlow selectByPrimaryKey(Integer id);
}
