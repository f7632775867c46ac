/*
 * Adds no operations to TpLifecirclePushStoreMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecirclePushStoreMapperExt extends TpLifecirclePushStoreMapper {

}
