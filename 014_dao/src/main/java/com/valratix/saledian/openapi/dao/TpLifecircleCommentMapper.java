/*
 * Declares six operations on TpLifecircleComment records keyed by an Integer id: delete and select
 * by id, plain and selective insert, and plain and selective update.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleComment;

public interface TpLifecircleCommentMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleComment record);

    int insertSelective(TpLifecircleComment record);

    TpLifecircleComment selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleComment record);

    int updateByPrimaryKey(TpLifecircleComment record);
}
