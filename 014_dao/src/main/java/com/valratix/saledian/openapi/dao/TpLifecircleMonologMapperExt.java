/*
 * Adds no operations to TpLifecircleMonologMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMonologMapperExt extends TpLifecircleMonologMapper {

}
