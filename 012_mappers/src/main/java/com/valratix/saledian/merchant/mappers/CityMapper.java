package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.City;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * tp_city
 *
 */
public interface CityMapper extends MySqlMapper<City>,Mapper<City> {

    /**
     * 根据code获取名称
     * @param code
     * @return
     */
    String getCityByCode(@Param("code") String code);
}
