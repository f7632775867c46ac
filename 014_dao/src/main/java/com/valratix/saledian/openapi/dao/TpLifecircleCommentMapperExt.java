/*
 * Extends TpLifecircleCommentMapper and adds no methods, so it exposes only the inherited six
 * operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleCommentMapperExt extends TpLifecircleCommentMapper {


}
