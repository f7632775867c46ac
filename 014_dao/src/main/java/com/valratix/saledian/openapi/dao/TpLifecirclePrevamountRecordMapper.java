/*
 * Declares insert, lookup, update and delete operations for TpLifecirclePrevamountRecord rows,
 * with lookup and delete taking an Integer id and updates reading the key from the record.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecirclePrevamountRecord;

public interface TpLifecirclePrevamountRecordMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecirclePrevamountRecord record);

    int insertSelective(TpLifecirclePrevamountRecord record);

    TpLifecirclePrevamountRecord selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecirclePrevamountRecord record);

    int updateByPrimaryKey(TpLifecirclePrevamountRecord record);
}
