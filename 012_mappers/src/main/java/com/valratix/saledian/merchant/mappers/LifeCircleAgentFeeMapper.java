/*
 * Reads, inserts and updates agent fee-rate records by running the MyBatis statements named after
 * each method.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleAgentFee;

public interface LifeCircleAgentFeeMapper {

    LifeCircleAgentFee getAgentFeeRate(Integer uid);

    Integer insertAgentFee(LifeCircleAgentFee lifeCircleAgentFee);

    Integer updateFeeRate(LifeCircleAgentFee lifeCircleAgentFee);
}
