/*
 * Adds no methods and exposes only the inherited TpLifecircleAdStatistics CRUD.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleAdStatisticsMapperExt extends TpLifecircleAdStatisticsMapper {
}
