/*
 * Counts the tp_lifecircle_bank_flow rows for one order_sn that have is_success = 1 and type = 2.
 * It filters on those three columns only, and because it uses COUNT it returns 0, never null, when
 * nothing matches.
 */
package com.valratix.saledian.openapi.dao;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface TpLifecircleBankFlowMapperExt extends TpLifecircleBankFlowMapper {
    /**
     * 按订单号统计成功的 type=2 流水数量
     * @param orderSn
     * @return
     */
    @Select("SELECT COUNT(1) FROM tp_lifecircle_bank_flow WHERE order_sn = #{orderSn}  AND is_success = 1 AND type = 2")
    Integer countByTimeAndOrderSn(@Param("orderSn") String orderSn);


}
