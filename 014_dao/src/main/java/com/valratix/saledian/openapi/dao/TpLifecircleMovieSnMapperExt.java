/*
 * Adds no operations to TpLifecircleMovieSnMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMovieSnMapperExt extends TpLifecircleMovieSnMapper {

}
