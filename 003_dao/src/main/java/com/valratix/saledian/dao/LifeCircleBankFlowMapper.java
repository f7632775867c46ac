/*
 * MyBatis mapper for tp_lifecircle_bank_flow rows, inheriting generic CRUD and MySQL-specific
 * inserts from tk.mybatis, plus one hand-written lookup by order.
 */
package com.valratix.saledian.dao;

import com.valratix.saledian.model.LifeCircleBankFlow;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 生活圈银行流水
 */
public interface LifeCircleBankFlowMapper extends MySqlMapper<LifeCircleBankFlow>, Mapper<LifeCircleBankFlow> {

    /**
     * Only successful rows (is_success = 1) with the given order number and type qualify; without
     * ORDER BY, LIMIT 1 returns an unspecified one of several matches, and null when none match.
     */
    @Select("SELECT * FROM tp_lifecircle_bank_flow WHERE order_sn = #{orderNo} AND type = #{type} AND is_success = 1 LIMIT 1")
    @ResultMap("com.valratix.saledian.dao.LifeCircleBankFlowMapper.BaseResultMap")
    LifeCircleBankFlow getLifeCircleBankFlowByOrderNo(@Param("orderNo") String orderNo, @Param("type") int type);

}
