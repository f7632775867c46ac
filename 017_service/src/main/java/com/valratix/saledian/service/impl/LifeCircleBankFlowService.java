/*
 * Answers whether a bank-flow record exists for an order number and type by asking
 * LifeCircleBankFlowMapper for one row. A non-null row means true; null means false.
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.dao.LifeCircleBankFlowMapper;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.model.LifeCircleBankFlow;
import com.valratix.saledian.service.ILifeCircleBankFlowService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleBankFlowService implements ILifeCircleBankFlowService{

    @Resource
    private LifeCircleBankFlowMapper lifeCircleBankFlowMapper;

    @Override
    public boolean isHaveOrderNo(String orderNo, Integer type) {
        // A null or empty order number counts as absent and skips the database lookup.
        if (CommonUtils.isEmpty(orderNo)){
            return false;
        }
        // Both orderNo and type go to the mapper, and the fields of any returned row are not
        // inspected.
        LifeCircleBankFlow bankFlow = lifeCircleBankFlowMapper.getLifeCircleBankFlowByOrderNo(orderNo, type);
        if (bankFlow != null){
            return true;
        }
        return false;
    }

}
