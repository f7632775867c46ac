package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.MembercardExpenseRecords;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface MembercardExpenseRecordsMapper extends MySqlMapper<MembercardExpenseRecords>, Mapper<MembercardExpenseRecords> {

    List<MembercardExpenseRecords> getMemberExpenseList(HashMap<String, Object> map);

    /**
     * Returns null when no record of this merchant token has this transactionId. Several matching
     * rows make MyBatis throw.
     */
    MembercardExpenseRecords getMemberExpenseDetail(@Param("transactionId") String transactionId, @Param("token") int token);
}
