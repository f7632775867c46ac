/*
 * Adds no operations to TpLifecircleJpushMsgMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleJpushMsgMapperExt extends TpLifecircleJpushMsgMapper {

}
