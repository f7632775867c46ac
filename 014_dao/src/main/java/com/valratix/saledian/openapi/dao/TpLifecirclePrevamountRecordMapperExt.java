/*
 * Adds no operations to TpLifecirclePrevamountRecordMapper; callers use only its inherited
 * methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecirclePrevamountRecordMapperExt extends TpLifecirclePrevamountRecordMapper {

}
