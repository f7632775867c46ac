/*
 * Adds no methods and exposes only the inherited TpLifecircleBankType CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleBankTypeMapperExt extends TpLifecircleBankTypeMapper {
}
