/*
 * Adds no methods and exposes only the inherited TpLifecircleAgentrel CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAgentrelMapperExt extends TpLifecircleAgentrelMapper {
}
