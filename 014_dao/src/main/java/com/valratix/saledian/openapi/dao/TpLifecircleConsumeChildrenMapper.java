/*
 * Declares six operations on TpLifecircleConsumeChildren records keyed by an Integer id: delete
 * and select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleConsumeChildren;

public interface TpLifecircleConsumeChildrenMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleConsumeChildren record);

    int insertSelective(TpLifecircleConsumeChildren record);

    TpLifecircleConsumeChildren selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleConsumeChildren record);

    int updateByPrimaryKey(TpLifecircleConsumeChildren record);
}
