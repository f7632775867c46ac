/*
 * Adds no operations to TpLifecircleMemberLoginMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMemberLoginMapperExt extends TpLifecircleMemberLoginMapper {

}
