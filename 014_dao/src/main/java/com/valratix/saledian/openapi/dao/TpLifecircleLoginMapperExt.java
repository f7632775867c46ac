/*
 * Adds no operations to TpLifecircleLoginMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleLoginMapperExt extends TpLifecircleLoginMapper {

}
