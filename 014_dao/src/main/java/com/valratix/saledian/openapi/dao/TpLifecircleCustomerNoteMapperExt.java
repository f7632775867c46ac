/*
 * Extends TpLifecircleCustomerNoteMapper without adding methods, exposing only the inherited seven
 * operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleCustomerNoteMapperExt extends TpLifecircleCustomerNoteMapper {

}
