/*
 * Adds no operations to TpLifecircleMessagePushMapper; callers use only its inherited methods.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleMessagePushMapperExt extends TpLifecircleMessagePushMapper {

}
