/*
 * Role mapper with tk.mybatis CRUD plus single-role lookups by user id or role id, each returning
 * null when nothing matches.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleRole;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleRoleMapper extends MySqlMapper<LifeCircleRole>, Mapper<LifeCircleRole> {

    LifeCircleRole getByUid(Integer uid);

    public LifeCircleRole getByRoleId(Integer roleId);

}
