/*
 * Adds no methods and exposes only the inherited TpLifecircleAgentBelong CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAgentBelongMapperExt extends TpLifecircleAgentBelongMapper {
}
