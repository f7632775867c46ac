/*
 * Builds a coupon summary for a set of account ids over a day range. getCouponCompass picks the
 * ids from the caller's role, then runs three CardcouponIssueMapper queries: a total count, counts
 * per day and counts per coupon type. Each query map starts from TimeUtil.getTimeByFirstLast(day),
 * which supplies the time bounds, and then has the token and the id list added under "token" and
 * "list".
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.ICardCouponService;
import com.valratix.saledian.merchant.core.facade.IStoreService;
import com.valratix.saledian.merchant.core.facade.IUsersRoleService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.mappers.CardcouponIssueMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CardCouponService implements ICardCouponService {

    @Resource
    private IUsersService usersService;

    @Resource
    private UsersMapper usersMapper;

    @Resource
    private IUsersRoleService usersRoleService;

    @Resource
    private IStoreService storeService;

    @Resource
    private CardcouponIssueMapper cardcouponIssueMapper;

    @Override
    public HashMap<String, Object> getCouponCompass(String token, Integer uid, String storeId, int day) {
        List<Integer> ids = null;
        if (usersRoleService.isCashier(uid)) {
            // 根据角色来获取账户id
            // 收银员
            ids = new ArrayList<Integer>();
            ids.add(uid);
        } else if (usersRoleService.isStoreManager(uid)) {
            // 店长
            String[] split = storeId.split(",");
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (String string : split) {
                list.add(new Integer(string.trim()));
            }
            HashMap<String, Object> temp = new HashMap<String, Object>();
            temp.put("token", token);
            // The store ids reach the mapper as an Object array under "array", next to the token.
            temp.put("array", list.toArray());
            ids = usersMapper.getIdListByStoreId(temp);
            if (CommonUtils.isEmpty(ids)) {
                return null;
            }
        } else if (usersRoleService.isAdministor(uid)) {
            // 管理员
            HashMap<String, Object> token$storeId = new HashMap<String, Object>();
            token$storeId.put("token", token);
            String[] split = storeId.split(",");
            ArrayList<Integer> list = new ArrayList<Integer>();
            for (String string : split) {
                list.add(new Integer(string.trim()));
            }
            token$storeId.put("array", list.toArray());
            ids = usersMapper.getIdListByStoreId(token$storeId);
            if (CommonUtils.isEmpty(ids)) {
                return null;
            }
        }
        if (CommonUtils.isEmpty(ids)) {
            return null;
        }
        Long total = getCouponTotal(token, ids, day);
        List<HashMap<String, Object>> data = getCouponByDay(token, ids, day);
        List<HashMap<String, Object>> typeData = getCouponByType(token, ids, day);
        HashMap<String, Object> returnMap = new HashMap<String, Object>();
        // A null total count is reported as 0.
        returnMap.put("total", CommonUtils.isNotEmpty(total) ? total : new Long("0"));
        returnMap.put("data", data);
        returnMap.put("typeData", typeData);
        return returnMap;
    }

    @Override
    public Long getCouponTotal(String token, List<Integer> ids, int day) {
        // The map returned by TimeUtil is filled in place with the token and ids and then passed
        // to the count query.
        HashMap<String, Object> token$uis$firstDay$lastDay = TimeUtil.getTimeByFirstLast(day);
        token$uis$firstDay$lastDay.put("token", token);
        token$uis$firstDay$lastDay.put("list", ids);
        return cardcouponIssueMapper.getCancelCouponTotalCount(token$uis$firstDay$lastDay);
    }

    @Override
    public List<HashMap<String, Object>> getCouponByDay(String token, List<Integer> ids, int day) {
        HashMap<String, Object> token$uis$firstDay$lastDay = TimeUtil.getTimeByFirstLast(day);
        token$uis$firstDay$lastDay.put("token", token);
        token$uis$firstDay$lastDay.put("list", ids);
        List<HashMap<String, Object>> cancelCouponCountGroupDay = cardcouponIssueMapper.getCancelCouponCountGroupDay(token$uis$firstDay$lastDay);
        // The per-day rows and the day list from TimeUtil.getCalender(day) are merged by
        // FSUtils.mapListFullZero on the "time" and "total" keys.
        List<HashMap<String, Object>> returnList =
                FSUtils.mapListFullZero(cancelCouponCountGroupDay, TimeUtil.getCalender(day), "time", "total");
        // Rows are ordered by comparing the string forms of "time", which is lexicographic: "10"
        // sorts before "9", so values must have equal width to come out in time order.
        Collections.sort(returnList, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                return o1.get("time").toString().compareTo(o2.get("time").toString());
            }
        });
        return returnList;
    }

    @Override
    public List<HashMap<String, Object>> getCouponByType(String token, List<Integer> ids, int day) {
        HashMap<String, Object> token$uis$firstDay$lastDay = TimeUtil.getTimeByFirstLast(day);
        token$uis$firstDay$lastDay.put("token", token);
        token$uis$firstDay$lastDay.put("list", ids);
        List<HashMap<String, Object>> cancelCouponCountGroupDay = cardcouponIssueMapper.getCancelCouponType(token$uis$firstDay$lastDay);
        for (HashMap<String, Object> hashMap : cancelCouponCountGroupDay) {
            // Raw type codes are replaced by display names before merging, and the cast requires
            // the type column to come back as a String.
            hashMap.put("type", FSUtils.getCouponTypeName((String) hashMap.get("type")));
        }
        // Six labels handed to mapListFullZero as the expected values of the "type" key.
        String[] keyArr = {"优惠券", "团购券", "折扣券", "礼品券", "代金券", "其它"};
        return FSUtils.mapListFullZero(cancelCouponCountGroupDay, keyArr, "type", "total");
    }
}
