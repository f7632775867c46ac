/*
 * Adds no operations to TpLifecircleKoubeiCategoryMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleKoubeiCategoryMapperExt extends TpLifecircleKoubeiCategoryMapper {

}
