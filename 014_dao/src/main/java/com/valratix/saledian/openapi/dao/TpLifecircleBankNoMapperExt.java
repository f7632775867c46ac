/*
 * Adds no methods and exposes only the inherited TpLifecircleBankNo CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleBankNoMapperExt extends TpLifecircleBankNoMapper {
}
