/*
 * Inserts, selects, updates and deletes TpLifecircleAdminnode records keyed by a Short id, not an
 * Integer; write methods return affected row counts.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAdminnode;

public interface TpLifecircleAdminnodeMapper {
    int deleteByPrimaryKey(Short id);

    int insert(TpLifecircleAdminnode record);

    int insertSelective(TpLifecircleAdminnode record);

    TpLifecircleAdminnode selectByPrimaryKey(Short id);

    int updateByPrimaryKeySelective(TpLifecircleAdminnode record);

    int updateByPrimaryKey(TpLifecircleAdminnode record);
}
