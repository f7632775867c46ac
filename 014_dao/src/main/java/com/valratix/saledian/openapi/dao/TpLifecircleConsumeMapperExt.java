/*
 * Adds MyBatis annotated lookups on tp_lifecircle_consume by order_sn, returning a whole record, a
 * count, single columns or two columns as a map.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleConsume;

import java.util.Map;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface TpLifecircleConsumeMapperExt extends TpLifecircleConsumeMapper {

    /**
     * Maps the full row through the Ext namespace BaseResultMap; returns null when no row matches
     * and MyBatis throws if more than one row shares the order_sn.
     */
    @Select("SELECT * FROM tp_lifecircle_consume WHERE order_sn = #{orderSn}")
    @ResultMap("com.valratix.saledian.openapi.dao.TpLifecircleConsumeMapperExt.BaseResultMap")
    TpLifecircleConsume getByOrderSn(@Param("orderSn") String orderSn);

    /**
     * Counts only rows of type 3 or 4 for this order_sn, so a row of any other type gives 0; never
     * null.
     */
    @Select("SELECT COUNT(1) FROM tp_lifecircle_consume WHERE order_sn = #{orderSn} AND type in (3, 4)")
    Integer countByJavaAndOrderSn(@Param("orderSn") String orderSn);

    /**
     * Null when no row matches or when the token column itself is null; several matching rows make
     * MyBatis throw.
     */
    @Select("SELECT token FROM tp_lifecircle_consume WHERE order_sn = #{orderSn}")
    String getTokenByOrderSn(@Param("orderSn") String orderSn);

    /**
     * Returned as Integer so a missing row or null channel comes back as null rather than failing
     * on unboxing.
     */
    @Select("SELECT channel FROM tp_lifecircle_consume WHERE order_sn = #{orderSn}")
    Integer getChannelByOrderSn(@Param("orderSn") String orderSn);

    /**
     * Same single-row rule as the token lookup: null for no row or a null column.
     */
    @Select("SELECT merchant_order_sn FROM tp_lifecircle_consume WHERE order_sn = #{orderSn}")
    String getMerchantOrderSnByOrderSn(@Param("orderSn") String orderSn);

    /**
     * The aliases set the map keys to "merchantOrderSn" and "token"; returns null when no row
     * matches.
     */
    @Select("SELECT merchant_order_sn as merchantOrderSn, token FROM tp_lifecircle_consume WHERE order_sn = #{orderSn}")
    Map<String, String> getMerchantOrderSnAndTokenByOrderSn(@Param("orderSn") String orderSn);
}
