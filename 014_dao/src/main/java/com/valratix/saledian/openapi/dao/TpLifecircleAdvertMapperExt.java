/*
 * Adds no methods and exposes only the inherited TpLifecircleAdvert CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAdvertMapperExt extends TpLifecircleAdvertMapper {
}
