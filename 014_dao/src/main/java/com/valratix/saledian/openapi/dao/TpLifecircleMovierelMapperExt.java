/*
 * Adds no operations to TpLifecircleMovierelMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMovierelMapperExt extends TpLifecircleMovierelMapper {

}
