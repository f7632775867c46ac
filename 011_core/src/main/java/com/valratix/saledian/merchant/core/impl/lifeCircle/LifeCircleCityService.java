/*
 * Pages through the province, city and area tables for region pickers, filtering each level by its
 * parent code and an optional name substring, and resolves a city name from a code. Each list
 * method builds its criteria first and calls PageHelper.startPage just before the select.
 * PageHelper applies the page only to the next query on the same thread, so any query placed in
 * between would take the page instead.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleCityService;
import com.valratix.saledian.merchant.mappers.AreaMapper;
import com.valratix.saledian.merchant.mappers.CityMapper;
import com.valratix.saledian.merchant.mappers.ProvinceMapper;
import com.valratix.saledian.merchant.model.Area;
import com.valratix.saledian.merchant.model.City;
import com.valratix.saledian.merchant.model.Province;
import com.valratix.saledian.merchant.model.example.AreaExample;
import com.valratix.saledian.merchant.model.example.CityExample;
import com.valratix.saledian.merchant.model.example.ProvinceExample;
import com.github.pagehelper.PageHelper;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleCityService implements ILifeCircleCityService {

    @Resource
    private ProvinceMapper provinceMapper;
    @Resource
    private CityMapper cityMapper;
    @Resource
    private AreaMapper areaMapper;

    /**
     * With null keys no criteria are added, so every province is paged. An empty string still adds
     * a LIKE on %% and keeps only rows with a non-null name.
     */
    @Override
    public List<Province> getProvince(String keys, Integer pageNum, Integer pageSize) {
        ProvinceExample example = new ProvinceExample();
        if (keys!=null){
            example.or().andNameLike("%"+keys+"%");
        }
        PageHelper.startPage(pageNum, pageSize);
        return provinceMapper.selectByExample(example);
    }

    /**
     * Cities are always limited to the given province code. keys, when non-null, is ANDed with it.
     */
    @Override
    public List<City> getCity(String keys,String province, Integer pageNum, Integer pageSize) {
        CityExample cityExample = new CityExample();
        if (keys!=null){
            cityExample.or().andNameLike("%"+keys+"%").andProvincecodeEqualTo(province);
        }else{
            cityExample.or().andProvincecodeEqualTo(province);
        }
        PageHelper.startPage(pageNum,pageSize);
        return cityMapper.selectByExample(cityExample);
    }

    /**
     * Areas are matched by exact city code. For example, keys "an" with city "3201" pages the
     * areas of that city whose names contain "an".
     */
    @Override
    public List<Area> getArea(String keys,String city, Integer pageNum, Integer pageSize) {
        AreaExample areaExample = new AreaExample();
        if (keys!=null){
            areaExample.or().andNameLike("%"+keys+"%").andCitycodeEqualTo(city);
        }else{
            areaExample.or().andCitycodeEqualTo(city);
        }
        PageHelper.startPage(pageNum,pageSize);
        return areaMapper.selectByExample(areaExample);
    }

    /**
     * Delegates the code-to-name lookup to the mapper's own query, with no paging.
     */
    @Override
    public String getCityByCode(String code) {
        return cityMapper.getCityByCode(code);
    }

}
