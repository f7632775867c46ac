/*
 * Adds to the base fee mapper a lookup of one TpSubadminFee by sub-config id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpSubadminFee;

import org.apache.ibatis.annotations.Param;

public interface TpSubadminFeeMapperExt extends TpSubadminFeeMapper {

    TpSubadminFee getFeeBySubConfigId(@Param("subConfigId") Integer subConfigId);
}
