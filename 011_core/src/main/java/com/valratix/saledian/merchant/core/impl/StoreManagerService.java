/*
 * Builds per-store cashier listings for the merchant side. getCashierGroupByStore turns each
 * cashier of a store into a view object with formatted times, month, week and day income, a role
 * name and a masked password. getCashierByStroeGroup repeats that for each id in a comma-separated
 * store list and adds the store name. getStoreIdAndStoreName gives the id and name pairs without
 * cashiers.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IFinanceService;
import com.valratix.saledian.merchant.core.facade.IStoreManagerService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.vo.CashiersVo;
import com.valratix.saledian.merchant.mappers.StoreMapper;
import com.valratix.saledian.merchant.mappers.UsersRoleMapper;
import com.valratix.saledian.merchant.model.Users;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class StoreManagerService implements IStoreManagerService {

    @Resource
    private IUsersService usersService;
    @Resource
    private IFinanceService financeService;
    @Resource
    private UsersRoleMapper usersRoleMapper;
    @Resource
    private StoreMapper storeMapper;

    /**
     * Returns null, not an empty list, when storeId is empty or the store has no cashiers.
     * getCashierByStroeGroup replaces that null with an empty list.
     */
    @Override
    public List<CashiersVo> getCashierGroupByStore(Integer storeId) {
        if (CommonUtils.isNotEmpty(storeId)) {
            List<Users> cashierByStoreId = usersService.getCashierByStoreId(storeId);

            if (CommonUtils.isNotEmpty(cashierByStoreId)) {
                List<CashiersVo> cashiersVos = new ArrayList<CashiersVo>();
                for (Users users : cashierByStoreId) {
                    CashiersVo vo = new CashiersVo();

                    vo.setCreateIp(CommonUtils.isNotEmpty(users.getCreateip()) ? users.getCreateip() : "");
                    vo.setCreateTime(TimeUtil.getDateStrByLong(users.getCreatetime()));
                    vo.setId(users.getId());

                    vo.setLastTime(TimeUtil.getDateStrByLong(users.getLasttime()));
                    vo.setUserName(users.getUsername());

                    // Each cashier costs three income queries plus a role-name query. A missing
                    // total becomes zero, so the view never holds a null income.
                    BigDecimal monthMoneyByUid = financeService.getMonthMoneyByUid(users.getId());
                    vo.setMonthIncome(CommonUtils.isNotEmpty(monthMoneyByUid) ? monthMoneyByUid : new BigDecimal("0"));


                    BigDecimal weekMoneyByUid = financeService.getWeekMoneyByUid(users.getId());
                    vo.setWeekIncome(CommonUtils.isNotEmpty(weekMoneyByUid) ? weekMoneyByUid : new BigDecimal("0"));

                    BigDecimal todayMoneyByUid = financeService.getTodayMoneyByUid(users.getId());
                    vo.setTodayIncome(CommonUtils.isNotEmpty(todayMoneyByUid) ? todayMoneyByUid : new BigDecimal("0"));

                    // The real password is not copied; the view shows a fixed mask.
                    vo.setPassword("******");
                    vo.setRealName(users.getRealName());
                    vo.setRole(usersRoleMapper.getNameById(users.getRoleId()));
                    // A user with no status is shown as status 1.
                    vo.setStatus(users.getStatus() != null ? new Integer(users.getStatus()) : 1);
                    vo.setStoreId(users.getStoreId());
                    cashiersVos.add(vo);

                }

                return cashiersVos;

            }
        }


        return null;

    }

    /**
     * storeStr must be comma-separated integers, e.g. "3,7" gives two entries; new Integer throws
     * NumberFormatException on any other piece. storeId stays a string in each entry, while
     * storeName and data come from the parsed id.
     */
    @Override
    public List<HashMap<String, Object>> getCashierByStroeGroup(String storeStr) {
        if (CommonUtils.isNotEmpty(storeStr)) {

            String[] stores = storeStr.split(",");

            List<HashMap<String, Object>> resultMap = new ArrayList<HashMap<String, Object>>();

            for (String store : stores) {
                HashMap<String, Object> temp = new HashMap<String, Object>();

                temp.put("storeId", store);
                temp.put("storeName", storeMapper.getStoreNameById(new Integer(store)));

                List<CashiersVo> cashierGroupByStore = this.getCashierGroupByStore(new Integer(store));

                temp.put("data", CommonUtils.isNotEmpty(cashierGroupByStore) ? cashierGroupByStore : new ArrayList<CashiersVo>());
                resultMap.add(temp);
            }

            return resultMap;
        }

        return null;
    }

    /**
     * Same splitting and parsing as getCashierByStroeGroup, returning null for an empty input.
     */
    @Override
    public List<HashMap<String, Object>> getStoreIdAndStoreName(String storeId) {

        if (CommonUtils.isNotEmpty(storeId)) {
            List<HashMap<String, Object>> result = new ArrayList<HashMap<String, Object>>();
            String[] stores = storeId.split(",");
            for (String store : stores) {
                HashMap<String, Object> temp = new HashMap<String, Object>();
                temp.put("storeId", store);
                temp.put("storeName", storeMapper.getStoreNameById(new Integer(store)));
                result.add(temp);
            }
            return result;
        }
        return null;
    }

}
