/*
 * Extends TpLifecircleCityMapper without adding methods, so it exposes exactly those six
 * operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleCityMapperExt extends TpLifecircleCityMapper {

}
