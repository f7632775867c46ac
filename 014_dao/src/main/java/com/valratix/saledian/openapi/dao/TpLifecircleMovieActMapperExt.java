/*
 * Adds no operations to TpLifecircleMovieActMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMovieActMapperExt extends TpLifecircleMovieActMapper {

}
