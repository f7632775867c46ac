package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.StoreCategory;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * It declares no custom queries, only the inherited generic Mapper and MySqlMapper operations.
 */
public interface StoreCategoryMapper extends MySqlMapper<StoreCategory>, Mapper<StoreCategory> {

}
