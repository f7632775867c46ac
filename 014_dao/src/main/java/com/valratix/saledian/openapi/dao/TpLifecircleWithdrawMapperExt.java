/*
 * Extends the withdraw mapper without adding any queries, so only the inherited operations exist.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleWithdrawMapperExt extends TpLifecircleWithdrawMapper {

}
