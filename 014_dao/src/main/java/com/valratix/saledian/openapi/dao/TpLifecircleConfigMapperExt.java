/*
 * Adds one MyBatis annotated query to the inherited config operations, fetching a single config
 * row marked as the default.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleConfig;

import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface TpLifecircleConfigMapperExt extends TpLifecircleConfigMapper {

    /**
     * Returns the first row with type 1 and status 1, or null when none match; with no ORDER BY
     * the row picked among several matches is not fixed, and the mapping needs a BaseResultMap in
     * this Ext namespace.
     */
    @Select("SELECT * FROM tp_lifecircle_config WHERE type = 1 AND status = 1 LIMIT 0, 1")
    @ResultMap("com.valratix.saledian.openapi.dao.TpLifecircleConfigMapperExt.BaseResultMap")
    TpLifecircleConfig getDefaultConfig();

}
