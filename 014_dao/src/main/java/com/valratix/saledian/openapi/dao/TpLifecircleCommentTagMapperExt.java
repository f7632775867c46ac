/*
 * Extends TpLifecircleCommentTagMapper without adding methods, so it exposes only the inherited
 * six operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleCommentTagMapperExt extends TpLifecircleCommentTagMapper {

}
