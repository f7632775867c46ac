/*
 * Adds no operations to TpLifecircleNoticeCopyMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleNoticeCopyMapperExt extends TpLifecircleNoticeCopyMapper {

}
