/*
 * Inserts, selects, updates and deletes TpLifecircleAllocate records keyed by an Integer id; each
 * write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAllocate;

public interface TpLifecircleAllocateMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAllocate record);

    int insertSelective(TpLifecircleAllocate record);

    TpLifecircleAllocate selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAllocate record);

    int updateByPrimaryKey(TpLifecircleAllocate record);
}
