/*
 * Adds no operations to TpLifecirclePreferentialMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecirclePreferentialMapperExt extends TpLifecirclePreferentialMapper {

}
