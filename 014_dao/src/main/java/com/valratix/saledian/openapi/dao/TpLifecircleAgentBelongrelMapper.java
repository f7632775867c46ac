/*
 * Inserts, selects, updates and deletes TpLifecircleAgentBelongrel records keyed by an Integer id;
 * each write method's int result is the affected row count MyBatis reports.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAgentBelongrel;

public interface TpLifecircleAgentBelongrelMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAgentBelongrel record);

    int insertSelective(TpLifecircleAgentBelongrel record);

    TpLifecircleAgentBelongrel selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAgentBelongrel record);

    int updateByPrimaryKey(TpLifecircleAgentBelongrel record);


}
