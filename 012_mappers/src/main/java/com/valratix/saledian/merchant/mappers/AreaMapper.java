package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.Area;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * tp_area
 *
 */
public interface AreaMapper extends MySqlMapper<Area>,Mapper<Area> {
}
