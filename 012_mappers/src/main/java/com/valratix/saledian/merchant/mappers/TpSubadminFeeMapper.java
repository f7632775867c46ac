/*
 * Declares no methods. TpSubadminFeeMapperExt extends it with the fee lookup.
 */
package com.valratix.saledian.merchant.mappers;

public interface TpSubadminFeeMapper {
}
