/*
 * Adds no methods and exposes only the inherited TpLifecircleBusiness CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleBusinessMapperExt extends TpLifecircleBusinessMapper {
}
