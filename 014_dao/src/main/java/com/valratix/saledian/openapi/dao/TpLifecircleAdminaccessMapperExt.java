/*
 * Adds no methods and exposes only the inherited TpLifecircleAdminaccess CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAdminaccessMapperExt extends TpLifecircleAdminaccessMapper {
}
