/*
 * Inserts, selects, updates and deletes TpLifecircleBindBank records keyed by an Integer id; each
 * write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBindBank;

public interface TpLifecircleBindBankMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBindBank record);

    int insertSelective(TpLifecircleBindBank record);

    TpLifecircleBindBank selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBindBank record);

    int updateByPrimaryKey(TpLifecircleBindBank record);
}
