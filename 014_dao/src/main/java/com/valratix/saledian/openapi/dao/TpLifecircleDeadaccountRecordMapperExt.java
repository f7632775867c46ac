/*
 * Extends TpLifecircleDeadaccountRecordMapper and adds nothing, so it exposes only the inherited
 * six operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleDeadaccountRecordMapperExt extends TpLifecircleDeadaccountRecordMapper {


}
