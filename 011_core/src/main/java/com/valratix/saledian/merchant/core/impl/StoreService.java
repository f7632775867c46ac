/*
 * Resolves store ids to id and name maps for a merchant. The ids come from a comma-separated list
 * or, when no store is chosen, from every store under the merchant token.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IStoreService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.CityMapper;
import com.valratix.saledian.merchant.mappers.StoreCategoryMapper;
import com.valratix.saledian.merchant.mappers.StoreMapper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class StoreService implements IStoreService {

    @Resource
    private StoreMapper storeMapper;

    @Resource
    private CashierLoginMapper cashierLoginMapper;
    @Resource
    private CityMapper cityMapper;

    @Resource
    private StoreCategoryMapper storeCategoryMapper;

    /**
     * Each piece must parse as an integer and is stored under id as an Integer, e.g. "4,8" gives
     * maps with ids 4 and 8. An empty input returns null.
     */
    @Override
    public List<HashMap<String, Object>> getStoreMapByStoreIdStr(String storeIdStr) {
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();

        if (CommonUtils.isNotEmpty(storeIdStr)) {
            String[] stores = storeIdStr.split(",");

            for (String s : stores) {
                HashMap<String, Object> temp = new HashMap<String, Object>();
                temp.put("id", new Integer(s));
                temp.put("storeName", storeMapper.getStoreNameById(new Integer(s)));

                list.add(temp);
            }

            return list;
        }

        return null;
    }

    /**
     * Joins the token's store ids with commas, e.g. 4 and 8 give "4,8", which
     * getStoreMapByStoreIdStr can split again. Returns null when the token has no stores.
     */
    @Override
    public String getAdminStroes(String token) {
        List<String> storeIdListByToken = storeMapper.getStoreIdListByToken(token);

        if (CommonUtils.isNotEmpty(storeIdListByToken)) {
            return StringUtils.join(storeIdListByToken, ",");
        }

        return null;
    }

    @Override
    public List<HashMap<String, Object>> getStoreMap(String storeIdStr, String token) {
        // "0" or an empty value means every store under the token.
        if ("0".equals(storeIdStr) || CommonUtils.isEmpty(storeIdStr)) {
            return storeMapper.getStoreNameAndStoreIdByToken(token);
        }

        return this.getStoreMapByStoreIdStr(storeIdStr);
    }


}
