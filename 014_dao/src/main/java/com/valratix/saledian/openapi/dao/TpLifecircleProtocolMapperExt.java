/*
 * Adds no operations to TpLifecircleProtocolMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleProtocolMapperExt extends TpLifecircleProtocolMapper {

}
