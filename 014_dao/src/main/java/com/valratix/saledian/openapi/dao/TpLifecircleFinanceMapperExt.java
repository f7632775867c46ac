/*
 * Adds MyBatis annotated queries on tp_lifecircle_finance keyed by out_trade_no or token; the two
 * unallocated lookups share one filter, is_allocate = 2 with allocate_log_no null or empty.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleFinance;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface TpLifecircleFinanceMapperExt extends TpLifecircleFinanceMapper {


    /**
     * The orderNo parameter is matched against out_trade_no; COUNT(1) gives 0, not null, when
     * nothing matches.
     */
    @Select("SELECT COUNT(1) FROM tp_lifecircle_finance WHERE out_trade_no = #{orderNo}")
    Integer countByOrderSn(@Param("orderNo") String orderNo);

    /**
     * The create_time bound is inclusive: with createTime 1000 a row at 1000 is returned and one
     * at 1001 is not; no match gives an empty list.
     */
    @Select("SELECT out_trade_no FROM tp_lifecircle_finance WHERE token = #{token} AND is_allocate = 2 AND create_time <= #{createTime} AND (allocate_log_no IS NULL OR allocate_log_no = '')")
    List<String> findListByNoAllocateOrder(@Param("token") String token, @Param("createTime") Integer createTime);

    /**
     * Returns null when the order is missing or no longer meets the unallocated filter, for
     * example once allocate_log_no holds a value; mapped through the Ext namespace BaseResultMap.
     */
    @Select("SELECT * FROM tp_lifecircle_finance WHERE out_trade_no = #{orderNo} AND is_allocate = 2 AND (allocate_log_no IS NULL OR allocate_log_no = '')")
    @ResultMap("com.valratix.saledian.openapi.dao.TpLifecircleFinanceMapperExt.BaseResultMap")
    TpLifecircleFinance getByNoAllocateOrder(@Param("orderNo") String orderNo);
}
