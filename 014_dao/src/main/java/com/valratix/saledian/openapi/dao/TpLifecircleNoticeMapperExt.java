/*
 * Adds no operations to TpLifecircleNoticeMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleNoticeMapperExt extends TpLifecircleNoticeMapper {

}
