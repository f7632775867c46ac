/*
 * Computes takings totals for the home page and wraps them in a response map. The today, week and
 * month totals get a start and end timestamp from TimeUtil and pass them to getMoneyByTimestramp,
 * which sums order money per store through the consume mapper. The all-time total instead sums the
 * total_fee column through the finance mapper. The home page call picks which filters to pass from
 * the caller's role, and each total is rounded to two decimals, half up.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleCommonService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Deprecated
@Service
public class LifeCircleCommonService implements ILifeCircleCommonService {

    @Resource
    private LifeCircleFinanceMapper lifeCircleFinanceMapper;

    @Resource
    private ILifeCircleRoleService lifeCircleRoleService;

    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;

    /**
     * The time map must hold startTime and lastTime values whose text parses as a long, or new
     * Long throws NumberFormatException. The today and week variants follow the same path with
     * other ranges.
     */
    @Override
    public BigDecimal getMoneyByMonth(String token, Integer uid, List<Integer> stores) {
        HashMap<String, Object> monthTimestamp = TimeUtil.getMonthTimestamp();
        return getMoneyByTimestramp(token, uid, stores, new Long(monthTimestamp.get("startTime").toString()),
                new Long(monthTimestamp.get("lastTime").toString()));
    }

    @Override
    public BigDecimal getMoneyByToday(String token, Integer uid, List<Integer> stores) {
        HashMap<String, Object> monthTimestamp = TimeUtil.getTodayTimestamp();
        return getMoneyByTimestramp(token, uid, stores, new Long(monthTimestamp.get("startTime").toString()),
                new Long(monthTimestamp.get("lastTime").toString()));
    }

    @Override
    public BigDecimal getMoneyByAll(String token, Integer uid, List<Integer> stores) {
        // Filters by token alone, or by token and the given store IDs when the list is non-empty.
        // A null sum, as when no rows match, becomes zero before rounding, so the result is 0.00
        // rather than null.
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        lifeCircleFinanceExample.setSumColumn("total_fee");
        if (CommonUtils.isNotEmpty(stores)) {
            lifeCircleFinanceExample.or().andTokenEqualTo(token).andStoreIdIn(stores);
        } else {
            lifeCircleFinanceExample.or().andTokenEqualTo(token);
        }
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(lifeCircleFinanceExample);
        return FSUtils.getBigDecimalNullSafe(sumByExample).setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    public BigDecimal getMoneyByWeek(String token, Integer uid, List<Integer> stores) {
        HashMap<String, Object> monthTimestamp = TimeUtil.getWeekTimestamp();
        return getMoneyByTimestramp(token, uid, stores, new Long(monthTimestamp.get("startTime").toString()),
                new Long(monthTimestamp.get("lastTime").toString()));
    }

    @Override
    public BigDecimal getMoneyByTimestramp(String token, Integer uid, List<Integer> stores, Long startTime, Long endTime) {
        // Each distinct store is summed, so stores [3, 7] covers both. A missing store list or
        // uid is passed on as null.
        String storeId = (stores != null && stores.size() > 0) ? stores.get(0).toString() : null;
        String cashierId = uid != null ? uid.toString() : null;
        // Without stores, a single query covers every store of the token.
        if (storeId == null) {
            return FSUtils.getBigDecimalNullSafe(lifeCircleConsumeMapper.getTotalOrderMoneyByTime(token, storeId, cashierId, startTime, endTime))
                    .setScale(2, RoundingMode.HALF_UP);
        }
        BigDecimal total = BigDecimal.ZERO;
        // The LinkedHashSet drops repeated IDs but keeps first-seen order, so [7, 3, 7] queries
        // stores 7 and 3 once each. Per-store sums are added unrounded and rounded once at the
        // end, so 1.004 + 1.004 gives 2.01 rather than 2.00.
        for (Integer store : new LinkedHashSet<>(stores)) {
            total = total.add(FSUtils.getBigDecimalNullSafe(lifeCircleConsumeMapper.getTotalOrderMoneyByTime(token, store.toString(), cashierId, startTime, endTime)));
        }
        return total.setScale(2, RoundingMode.HALF_UP);
    }

    @Override
    public HashMap<String, Object> getLifeCircleCommonHomePage(String token, Integer uid, String storeId, String roleId) {

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "获取首页信息成功！");
        HashMap<String, Object> data = new HashMap<>();

        // roleId must be a decimal integer string, or new Integer throws NumberFormatException.
        RoleType roleType = lifeCircleRoleService.getRoleTypeByRoleId(new Integer(roleId));

        // An admin sees totals for the whole token, with no store or cashier filter.
        if (RoleType.ADMIN == roleType) {
            BigDecimal moneyByToday = getMoneyByToday(token, null, null);
            BigDecimal moneyByMonth = getMoneyByMonth(token, null, null);
            BigDecimal weekByMonth = getMoneyByWeek(token, null, null);
            BigDecimal moneyByAll = getMoneyByAll(token, null, null);
            data.put("moneyByToday", moneyByToday);
            data.put("moneyByMonth", moneyByMonth);
            data.put("moneyByWeek", weekByMonth);
            data.put("moneyByAll", moneyByAll);
        } else {
            // Non-admins get figures only when storeId is given. Otherwise data stays an empty map
            // while result still reports success.
            if (CommonUtils.isNotEmpty(storeId)) {
                // storeId is a comma list, so 3,7 gives stores [3, 7]. A blank around an ID, as in
                // 3, 7, makes new Integer throw.
                String[] storeArr = storeId.split(",");
                List<Integer> stores = new ArrayList<>();
                for (String string : storeArr) {
                    stores.add(new Integer(string));
                }
                BigDecimal moneyByToday = BigDecimal.ZERO;
                BigDecimal moneyByMonth = BigDecimal.ZERO;
                BigDecimal weekByMonth = BigDecimal.ZERO;
                BigDecimal moneyByAll = BigDecimal.ZERO;
                // A manager sees store-wide totals, so uid is left out. Any other role passes uid,
                // which the timed queries use as the cashier ID.
                if (RoleType.MANAGER == roleType) {
                    moneyByToday = getMoneyByToday(token, null, stores);
                    moneyByMonth = getMoneyByMonth(token, null, stores);
                    weekByMonth = getMoneyByWeek(token, null, stores);
                    moneyByAll = getMoneyByAll(token, null, stores);
                } else {
                    moneyByToday = getMoneyByToday(token, uid, stores);
                    moneyByMonth = getMoneyByMonth(token, uid, stores);
                    weekByMonth = getMoneyByWeek(token, uid, stores);
                    moneyByAll = getMoneyByAll(token, uid, stores);
                }
                data.put("moneyByToday", moneyByToday);
                data.put("moneyByMonth", moneyByMonth);
                data.put("moneyByWeek", weekByMonth);
                data.put("moneyByAll", moneyByAll);
            }
        }

        resultMap.put("data", data);
        return resultMap;
    }
}
