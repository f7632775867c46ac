/*
 * Declares six operations on TpLifecircleHelpCategory records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleHelpCategory;

public interface TpLifecircleHelpCategoryMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleHelpCategory record);

    int insertSelective(TpLifecircleHelpCategory record);

    TpLifecircleHelpCategory selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleHelpCategory record);

    int updateByPrimaryKey(TpLifecircleHelpCategory record);
}
