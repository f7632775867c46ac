/*
 * Inserts, selects, updates and deletes TpLifecircleBusiness records keyed by an Integer id; each
 * write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBusiness;

public interface TpLifecircleBusinessMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBusiness record);

    int insertSelective(TpLifecircleBusiness record);

    TpLifecircleBusiness selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBusiness record);

    int updateByPrimaryKey(TpLifecircleBusiness record);
}
