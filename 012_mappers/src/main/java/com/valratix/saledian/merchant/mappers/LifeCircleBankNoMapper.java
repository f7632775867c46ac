package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleBankNo;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 生活圈银行列表
 */
public interface LifeCircleBankNoMapper extends Mapper<LifeCircleBankNo>, MySqlMapper<LifeCircleBankNo> {

}
