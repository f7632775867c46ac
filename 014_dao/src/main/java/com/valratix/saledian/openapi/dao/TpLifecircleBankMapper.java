/*
 * Inserts, selects, updates and deletes TpLifecircleBank records keyed by an Integer id; write
 * methods return affected row counts.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBank;

public interface TpLifecircleBankMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBank record);

    int insertSelective(TpLifecircleBank record);

    TpLifecircleBank selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBank record);

    int updateByPrimaryKey(TpLifecircleBank record);
}
