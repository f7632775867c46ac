/*
 * Adds no methods and exposes only the inherited TpLifecircleAdminrole CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAdminroleMapperExt extends TpLifecircleAdminroleMapper {
}
