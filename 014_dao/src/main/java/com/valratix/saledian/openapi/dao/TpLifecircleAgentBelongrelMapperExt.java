/*
 * Adds no methods and exposes only the inherited TpLifecircleAgentBelongrel CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAgentBelongrelMapperExt extends TpLifecircleAgentBelongrelMapper {

}
