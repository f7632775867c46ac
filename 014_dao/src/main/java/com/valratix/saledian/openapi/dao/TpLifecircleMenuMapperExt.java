/*
 * Adds no operations to TpLifecircleMenuMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMenuMapperExt extends TpLifecircleMenuMapper {

}
