/*
 * Looks up the name stored for a city code by passing the code straight to the mapper.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.core.facade.ITpGaodeCodeService;
import com.valratix.saledian.merchant.mappers.TpGaodeCodeMapper;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class TpGaodeCodeService implements ITpGaodeCodeService {

    @Resource
    private TpGaodeCodeMapper tpGaodeCodeMapper;

    @Override
    public String getNameByCity(String code) {
        return tpGaodeCodeMapper.getNameByCity(code);
    }

}
