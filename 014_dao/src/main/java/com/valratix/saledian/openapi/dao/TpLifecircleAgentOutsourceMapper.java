/*
 * Inserts, selects, updates and deletes TpLifecircleAgentOutsource records keyed by an Integer id;
 * each write method's int result is the affected row count MyBatis reports.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAgentOutsource;

public interface TpLifecircleAgentOutsourceMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAgentOutsource record);

    int insertSelective(TpLifecircleAgentOutsource record);

    TpLifecircleAgentOutsource selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAgentOutsource record);

    int updateByPrimaryKey(TpLifecircleAgentOutsource record);
}
