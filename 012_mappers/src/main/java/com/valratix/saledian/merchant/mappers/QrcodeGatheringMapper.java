/*
 * Primary-key CRUD for QrcodeGathering rows, plus three map-driven reporting queries with the same
 * signatures as those in PosPaymentRecordsMapper.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.QrcodeGathering;

import java.util.HashMap;
import java.util.List;

public interface QrcodeGatheringMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(QrcodeGathering record);

    int insertSelective(QrcodeGathering record);

    QrcodeGathering selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(QrcodeGathering record);

    int updateByPrimaryKey(QrcodeGathering record);

    /**
     * Filters arrive as HashMap entries, and each result row comes back as a map of column aliases
     * to values.
     */
    List<HashMap<String, Object>> getOrderCountByTokenAndUidsAndTimestamp(HashMap<String, Object> map);

    List<HashMap<String, Object>> getTranscatonByTokenAndDay(HashMap<String, Object> map);

    Long getTranscatonTotalByTokenAndDay(HashMap<String, Object> map);
}
