/*
 * Inserts, selects, updates and deletes TpLifecircleBanklist records keyed by an Integer id; each
 * write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBanklist;

public interface TpLifecircleBanklistMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBanklist record);

    int insertSelective(TpLifecircleBanklist record);

    TpLifecircleBanklist selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBanklist record);

    int updateByPrimaryKey(TpLifecircleBanklist record);
}
