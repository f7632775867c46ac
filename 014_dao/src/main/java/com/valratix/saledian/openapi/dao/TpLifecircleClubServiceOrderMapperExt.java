/*
 * Extends TpLifecircleClubServiceOrderMapper without adding methods, so it exposes only its six
 * operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleClubServiceOrderMapperExt extends TpLifecircleClubServiceOrderMapper {
}
