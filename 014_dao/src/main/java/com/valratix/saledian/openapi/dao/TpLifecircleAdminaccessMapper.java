/*
 * Inserts, selects, updates and deletes TpLifecircleAdminaccess records keyed by an Integer id;
 * each write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAdminaccess;

public interface TpLifecircleAdminaccessMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAdminaccess record);

    int insertSelective(TpLifecircleAdminaccess record);

    TpLifecircleAdminaccess selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAdminaccess record);

    int updateByPrimaryKey(TpLifecircleAdminaccess record);
}
