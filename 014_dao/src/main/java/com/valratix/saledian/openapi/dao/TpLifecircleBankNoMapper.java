/*
 * Inserts, selects, updates and deletes TpLifecircleBankNo records keyed by an Integer id; write
 * methods return affected row counts.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBankNo;

public interface TpLifecircleBankNoMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBankNo record);

    int insertSelective(TpLifecircleBankNo record);

    TpLifecircleBankNo selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBankNo record);

    int updateByPrimaryKey(TpLifecircleBankNo record);
}
