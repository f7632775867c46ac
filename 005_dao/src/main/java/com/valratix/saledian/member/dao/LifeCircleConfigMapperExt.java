/*
 * Extends the config mapper without adding any method of its own.
 */
package com.valratix.saledian.member.dao;

public interface LifeCircleConfigMapperExt extends LifeCircleConfigMapper{

}
