/*
 * Inserts, selects, updates and deletes TpLifecircleAgentrel records keyed by an Integer id; each
 * write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAgentrel;

public interface TpLifecircleAgentrelMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAgentrel record);

    int insertSelective(TpLifecircleAgentrel record);

    TpLifecircleAgentrel selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAgentrel record);

    int updateByPrimaryKey(TpLifecircleAgentrel record);
}
