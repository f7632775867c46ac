/*
 * Gives LifeCircleLocking rows generic CRUD and MySQL insert helpers from tk.mybatis, with no
 * custom SQL.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleLocking;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleLockingMapper extends MySqlMapper<LifeCircleLocking>, Mapper<LifeCircleLocking> {

}
