/*
 * Primary-key CRUD for PosPaymentRecords rows, plus reporting queries that take a HashMap of
 * filters.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.PosPaymentRecords;

import java.util.HashMap;
import java.util.List;

public interface PosPaymentRecordsMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(PosPaymentRecords record);

    int insertSelective(PosPaymentRecords record);

    PosPaymentRecords selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(PosPaymentRecords record);

    int updateByPrimaryKey(PosPaymentRecords record);

    /**
     * Each returned HashMap maps result column names to values, so callers read them by the
     * aliases chosen in the SQL.
     */
    List<HashMap<String, Object>> getOrderCountByTokenAndUidsAndTimestamp(HashMap<String, Object> map);

    List<HashMap<String, Object>> getTranscatonByTokenAndDay(HashMap<String, Object> map);

    Long getTranscatonTotalByTokenAndDay(HashMap<String, Object> map);
}
