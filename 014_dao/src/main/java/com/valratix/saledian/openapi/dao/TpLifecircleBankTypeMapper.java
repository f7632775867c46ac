/*
 * Inserts, selects, updates and deletes TpLifecircleBankType records keyed by an Integer id; each
 * write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBankType;

public interface TpLifecircleBankTypeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBankType record);

    int insertSelective(TpLifecircleBankType record);

    TpLifecircleBankType selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBankType record);

    int updateByPrimaryKey(TpLifecircleBankType record);
}
