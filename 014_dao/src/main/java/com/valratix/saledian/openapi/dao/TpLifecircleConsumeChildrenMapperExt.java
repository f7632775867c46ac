/*
 * Adds to the inherited child-consume operations a MyBatis count of rows sharing one order number.
 */
package com.valratix.saledian.openapi.dao;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface TpLifecircleConsumeChildrenMapperExt extends TpLifecircleConsumeChildrenMapper {

    /**
     * COUNT(1) always yields a row, so the result is 0 rather than null when no child row has this
     * order_sn.
     */
    @Select("SELECT COUNT(1) FROM tp_lifecircle_consume_children WHERE order_sn = #{orderSn}")
    Integer countByOrderSn(@Param("orderSn") String orderSn);
}
