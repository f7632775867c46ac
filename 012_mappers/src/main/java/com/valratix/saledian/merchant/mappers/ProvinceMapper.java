package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.Province;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface ProvinceMapper extends MySqlMapper<Province>, Mapper<Province> {

}
