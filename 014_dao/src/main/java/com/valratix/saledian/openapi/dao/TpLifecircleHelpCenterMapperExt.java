/*
 * Adds no operations to TpLifecircleHelpCenterMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleHelpCenterMapperExt extends TpLifecircleHelpCenterMapper {

}
