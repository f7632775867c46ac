/*
 * Adds no operations to TpLifecircleProvinceMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleProvinceMapperExt extends TpLifecircleProvinceMapper {

}
