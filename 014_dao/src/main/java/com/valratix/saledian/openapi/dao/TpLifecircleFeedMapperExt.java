/*
 * Extends TpLifecircleFeedMapper without adding methods, so it exposes only the inherited six
 * operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleFeedMapperExt extends TpLifecircleFeedMapper {


}
