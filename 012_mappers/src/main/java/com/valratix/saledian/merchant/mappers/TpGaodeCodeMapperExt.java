/*
 * Adds nothing to TpGaodeCodeMapper and exposes the same methods under a separate mapper type.
 */
package com.valratix.saledian.merchant.mappers;

public interface TpGaodeCodeMapperExt extends TpGaodeCodeMapper {

}
