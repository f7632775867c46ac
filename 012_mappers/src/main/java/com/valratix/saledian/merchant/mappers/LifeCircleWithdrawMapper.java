/*
 * Persists withdrawal records and totals withdrawn amounts per token, on top of the generic
 * tk.mybatis CRUD methods.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleWithdraw;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleWithdrawMapper extends MySqlMapper<LifeCircleWithdraw>, Mapper<LifeCircleWithdraw> {

    Integer saveAndGetId(LifeCircleWithdraw withdraw);

    /**
     * Sums cash_amount over this token's rows whose status is 1 or 2. SQL SUM over no rows yields
     * NULL, so callers get null, not zero, when nothing matches.
     */
    @Select("SELECT SUM(cash_amount) FROM tp_lifecircle_withdraw WHERE token = #{token} AND STATUS IN (1, 2)")
    BigDecimal getTotalMoneyByToken(@Param("token") String token);
}
