/*
 * Inserts, selects, updates and deletes TpLifecircleCash records keyed by an Integer id; write
 * methods return affected row counts.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleCash;

public interface TpLifecircleCashMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleCash record);

    int insertSelective(TpLifecircleCash record);

    TpLifecircleCash selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleCash record);

    int updateByPrimaryKey(TpLifecircleCash record);
}
