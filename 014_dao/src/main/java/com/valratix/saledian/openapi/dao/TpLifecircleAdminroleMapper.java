/*
 * Inserts, selects, updates and deletes TpLifecircleAdminrole records keyed by a Short id, not an
 * Integer; write methods return affected row counts.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAdminrole;

public interface TpLifecircleAdminroleMapper {
    int deleteByPrimaryKey(Short id);

    int insert(TpLifecircleAdminrole record);

    int insertSelective(TpLifecircleAdminrole record);

    TpLifecircleAdminrole selectByPrimaryKey(Short id);

    int updateByPrimaryKeySelective(TpLifecircleAdminrole record);

    int updateByPrimaryKey(TpLifecircleAdminrole record);
}
