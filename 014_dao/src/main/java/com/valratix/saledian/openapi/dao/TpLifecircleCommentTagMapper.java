/*
 * Declares six operations on TpLifecircleCommentTag records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleCommentTag;

public interface TpLifecircleCommentTagMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleCommentTag record);

    int insertSelective(TpLifecircleCommentTag record);

    TpLifecircleCommentTag selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleCommentTag record);

    int updateByPrimaryKey(TpLifecircleCommentTag record);
}
