/*
 * Adds no methods and exposes only the inherited TpLifecircleAgentOutsource CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAgentOutsourceMapperExt extends TpLifecircleAgentOutsourceMapper {
}
