/*
 * Adds no operations to TpLifecircleLocklogMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleLocklogMapperExt extends TpLifecircleLocklogMapper {

}
