/*
 * Adds no operations to TpLifecircleMemberCardMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMemberCardMapperExt extends TpLifecircleMemberCardMapper {

}
