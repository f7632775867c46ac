/*
 * Adds no operations to TpLifecircleMessageMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMessageMapperExt extends TpLifecircleMessageMapper {

}
