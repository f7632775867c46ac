/*
 * Adds no operations to TpLifecircleOutLoginMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleOutLoginMapperExt extends TpLifecircleOutLoginMapper {

}
