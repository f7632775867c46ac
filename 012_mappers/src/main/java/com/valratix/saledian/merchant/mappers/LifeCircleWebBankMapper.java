/*
 * Provides generic single-table CRUD and MySQL batch insert for LifeCircleWebBank entities through
 * the tk.mybatis base interfaces.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleWebBank;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleWebBankMapper extends Mapper<LifeCircleWebBank>, MySqlMapper<LifeCircleWebBank> {

}
