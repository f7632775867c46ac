package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleBankType;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 账户类型
 *
 */
public interface LifeCircleBankTypeMapper extends MySqlMapper<LifeCircleBankType>, Mapper<LifeCircleBankType> {
}
