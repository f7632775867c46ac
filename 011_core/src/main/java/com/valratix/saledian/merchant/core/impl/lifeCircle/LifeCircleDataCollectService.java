/*
 * Sums order counts and amounts for a sub-account query. The caller's parameter map is tagged with
 * a roleType and then passed to three consume mapper queries. Those queries read the tag along
 * with any filters the caller put in the map.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleDataCollectService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleDataCollectService implements ILifeCircleDataCollectService {

    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;
    @Resource
    private UsersMapper usersMapper;
    @Resource
    private ILifeCircleRoleService lifeCircleRoleService;

    @Override
    public HashMap<String, Object> getSubAccountOfSumDate(HashMap<String, Object> paras) {
        HashMap<String,Object> resultMap = Maps.newHashMap();
        Object cashierId = paras.get("cashierId");
        // roleType is 2 when the cashierId key has a non-null value and 1 otherwise. It is written
        // into the caller's own map, so the caller sees the change, and it must be set before the
        // queries below.
        int roleType = 0;
        if(cashierId != null) {
            roleType = 2;
        } else {
            roleType = 1;
        }
        paras.put("roleType",roleType);
        
        resultMap.put("orderCount",lifeCircleConsumeMapper.getSubAccountOfOrderNum(paras));
        BigDecimal orderMoney = lifeCircleConsumeMapper.getSubAccountOfOrderMoney(paras);
        BigDecimal realIncome = lifeCircleConsumeMapper.getSubAccountOfRealMoney(paras);
        // A null sum is replaced by the Double 0.0, so these values are a BigDecimal when rows
        // match and a Double when none do. The count is stored as the mapper returns it.
        resultMap.put("orderMoney",orderMoney == null ? 0d : orderMoney);
        resultMap.put("realIncome",realIncome == null ? 0d : realIncome);

        return resultMap;
    }
}
