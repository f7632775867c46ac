/*
 * Adds no methods and exposes only the inherited TpLifecircleBindBank CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleBindBankMapperExt extends TpLifecircleBindBankMapper {
}
