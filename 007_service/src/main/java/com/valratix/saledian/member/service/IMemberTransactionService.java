package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Paged member transaction history, filtered by time range and type.
 */
public interface IMemberTransactionService {

    /**
     * 会员交易
     *
     * @param token     会员id
     * @param startTime 开始时间
     * @param endTime   结束时间
     */
    HashMap<String, Object> getMemberTransaction(String token, Integer startTime, Integer endTime, Integer type, Integer pageSize);
}
