/*
 * Adds no methods and exposes only the inherited TpLifecircleAllcateFlow CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAllcateFlowMapperExt extends TpLifecircleAllcateFlowMapper {
}
