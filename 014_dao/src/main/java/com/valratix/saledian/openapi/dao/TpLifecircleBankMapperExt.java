/*
 * Adds no methods and exposes only the inherited TpLifecircleBank CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleBankMapperExt extends TpLifecircleBankMapper {
}
