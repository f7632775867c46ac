/*
 * Adds no methods and exposes only the inherited TpLifecircleAllocate CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAllocateMapperExt extends TpLifecircleAllocateMapper {
}
