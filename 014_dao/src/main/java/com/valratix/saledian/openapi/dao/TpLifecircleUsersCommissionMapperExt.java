/*
 * Extends the commission mapper without adding any queries, so only the inherited operations
 * exist.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleUsersCommissionMapperExt extends TpLifecircleUsersCommissionMapper {

}
