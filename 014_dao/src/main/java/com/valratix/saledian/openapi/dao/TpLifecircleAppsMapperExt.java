/*
 * Adds no methods and exposes only the inherited TpLifecircleApps CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAppsMapperExt extends TpLifecircleAppsMapper {
}
