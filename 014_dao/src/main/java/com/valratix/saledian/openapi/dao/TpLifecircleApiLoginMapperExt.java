/*
 * Adds no methods and exposes only the inherited TpLifecircleApiLogin CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleApiLoginMapperExt extends TpLifecircleApiLoginMapper {
}
