/*
 * Inserts, selects, updates and deletes TpLifecircleAccount rows by an Integer id; the Ext
 * interface adds its token and uid queries on top of these methods.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAccount;

/**
 * 收单服务商账号表
 */
public interface TpLifecircleAccountMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAccount record);

    int insertSelective(TpLifecircleAccount record);

    TpLifecircleAccount selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAccount record);

    int updateByPrimaryKey(TpLifecircleAccount record);
}
