/*
 * Declares region lookups that return Province, City and Area lists filtered by keyword, type and
 * category, plus a String result for a city code.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.Area;
import com.valratix.saledian.merchant.model.City;
import com.valratix.saledian.merchant.model.Province;

import java.util.List;

/**
 * @description：LifeCircleCityService
 */
public interface ILifeCircleCityService {

    List<Province> getProvince(String keywords, Integer type, Integer areaType);

    List<City> getCity(String keywords, String cityName, Integer categoryId, Integer pageFlag);

    List<Area> getArea(String province, String name, Integer categoryId, Integer id);

    String getCityByCode (String cityCode);
}
