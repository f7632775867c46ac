/*
 * Adds no methods and exposes only the inherited TpLifecircleBillaccountRecord CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleBillaccountRecordMapperExt extends TpLifecircleBillaccountRecordMapper {
}
