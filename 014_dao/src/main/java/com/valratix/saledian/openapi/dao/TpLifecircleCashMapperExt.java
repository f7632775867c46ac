/*
 * Adds no methods and exposes only the inherited TpLifecircleCash CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleCashMapperExt extends TpLifecircleCashMapper {
}
