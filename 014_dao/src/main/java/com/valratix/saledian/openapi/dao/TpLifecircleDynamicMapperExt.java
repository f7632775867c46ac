/*
 * Extends TpLifecircleDynamicMapper without adding methods, so it exposes only the inherited six
 * operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleDynamicMapperExt extends TpLifecircleDynamicMapper {


}
