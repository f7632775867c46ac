/*
 * Adds no operations to TpLifecircleMustreadMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMustreadMapperExt extends TpLifecircleMustreadMapper {

}
