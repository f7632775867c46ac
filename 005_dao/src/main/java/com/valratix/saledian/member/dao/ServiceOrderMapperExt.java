/*
 * Adds no methods and only exposes the inherited service order CRUD.
 */
package com.valratix.saledian.member.dao;

public interface ServiceOrderMapperExt extends ServiceOrderMapper {

}
