/*
 * Inserts, selects, updates and deletes TpLifecircleAgentBelong records keyed by an Integer id;
 * each write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAgentBelong;

public interface TpLifecircleAgentBelongMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAgentBelong record);

    int insertSelective(TpLifecircleAgentBelong record);

    TpLifecircleAgentBelong selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAgentBelong record);

    int updateByPrimaryKey(TpLifecircleAgentBelong record);
}
