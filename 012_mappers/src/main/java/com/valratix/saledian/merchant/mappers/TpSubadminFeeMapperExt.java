/*
 * Reads the TpSubadminFee row for a subConfigId, such as the sub_config_id that
 * LifeCircleUsersFeeMapper.getSubconfigIdById returns.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.TpSubadminFee;

import org.apache.ibatis.annotations.Param;

public interface TpSubadminFeeMapperExt extends TpSubadminFeeMapper {


    TpSubadminFee getFeeBySubConfigId(@Param("subConfigId") Integer subConfigId);
}
