/*
 * Declares nothing of its own, exposing only TpLifecircleAllcateFlowMapper's four methods.
 */
package com.valratix.saledian.dao;

public interface TpLifecircleAllcateFlowMapperExt extends TpLifecircleAllcateFlowMapper{

}
