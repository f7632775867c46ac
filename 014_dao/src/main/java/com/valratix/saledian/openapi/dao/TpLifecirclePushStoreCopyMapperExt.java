/*
 * Adds no operations to TpLifecirclePushStoreCopyMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecirclePushStoreCopyMapperExt extends TpLifecirclePushStoreCopyMapper {

}
