/*
 * Extends the member mapper without adding any queries, so only the inherited operations exist.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleUsersMemberMapperExt extends TpLifecircleUsersMemberMapper {

}
