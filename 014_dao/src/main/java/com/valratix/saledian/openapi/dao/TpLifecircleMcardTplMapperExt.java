/*
 * Adds no operations to TpLifecircleMcardTplMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMcardTplMapperExt extends TpLifecircleMcardTplMapper {

}
