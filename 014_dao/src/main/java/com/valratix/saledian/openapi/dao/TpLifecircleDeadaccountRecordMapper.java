/*
 * Declares six operations on TpLifecircleDeadaccountRecord records keyed by an Integer id: delete
 * and select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleDeadaccountRecord;

public interface TpLifecircleDeadaccountRecordMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleDeadaccountRecord record);

    int insertSelective(TpLifecircleDeadaccountRecord record);

    TpLifecircleDeadaccountRecord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleDeadaccountRecord record);

    int updateByPrimaryKey(TpLifecircleDeadaccountRecord record);
}
