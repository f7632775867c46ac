/*
 * Inserts, selects, updates and deletes TpLifecircleBillaccountRecord records keyed by an Integer
 * id; each write method's int result is the affected row count MyBatis reports.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBillaccountRecord;

public interface TpLifecircleBillaccountRecordMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBillaccountRecord record);

    int insertSelective(TpLifecircleBillaccountRecord record);

    TpLifecircleBillaccountRecord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBillaccountRecord record);

    int updateByPrimaryKey(TpLifecircleBillaccountRecord record);
}
