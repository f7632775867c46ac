/*
 * Extends TpLifecircleClubServiceMapper with no added methods, so it exposes only the inherited
 * six operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleClubServiceMapperExt extends TpLifecircleClubServiceMapper {


}
