/*
 * Adds no methods and exposes only the inherited TpLifecircleAdminnode CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAdminnodeMapperExt extends TpLifecircleAdminnodeMapper {
}
