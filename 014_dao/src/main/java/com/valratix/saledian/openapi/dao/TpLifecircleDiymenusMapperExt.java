/*
 * Extends TpLifecircleDiymenusMapper and adds nothing, exposing only the inherited seven
 * operations.
 */
package com.valratix.saledian.openapi.dao;

public interface TpLifecircleDiymenusMapperExt extends TpLifecircleDiymenusMapper {


}
