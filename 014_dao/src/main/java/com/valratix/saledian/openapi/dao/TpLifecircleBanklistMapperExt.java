/*
 * Adds no methods and exposes only the inherited TpLifecircleBanklist CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleBanklistMapperExt extends TpLifecircleBanklistMapper {
}
