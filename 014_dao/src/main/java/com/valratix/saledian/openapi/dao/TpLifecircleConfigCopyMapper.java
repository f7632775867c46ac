/*
 * Declares six operations on TpLifecircleConfigCopy records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleConfigCopy;

public interface TpLifecircleConfigCopyMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleConfigCopy record);

    int insertSelective(TpLifecircleConfigCopy record);

    TpLifecircleConfigCopy selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleConfigCopy record);

    int updateByPrimaryKey(TpLifecircleConfigCopy record);
}
