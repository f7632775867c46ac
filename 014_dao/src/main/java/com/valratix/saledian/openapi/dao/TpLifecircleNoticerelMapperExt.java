/*
 * Adds no operations to TpLifecircleNoticerelMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleNoticerelMapperExt extends TpLifecircleNoticerelMapper {

}
