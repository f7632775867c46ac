/*
 * Lists coupon records page by page and groups them by month, from third-party consumption records
 * and from issued card coupons. Each map method chooses the account ids from the caller's role and
 * fetches one page through the matching list method. It collects the page's distinct year-months,
 * then for each month runs a separate count query and gathers that month's records from the page.
 * The result is one map per month with "month", "total" and "data", sorted newest month first.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.ICouponRecordService;
import com.valratix.saledian.merchant.core.facade.IStoreService;
import com.valratix.saledian.merchant.core.facade.IUsersRoleService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.vo.CouponVo;
import com.valratix.saledian.merchant.mappers.CardcouponIssueMapper;
import com.valratix.saledian.merchant.mappers.ThirdConsumeMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CardcouponIssue;
import com.valratix.saledian.merchant.model.ThirdConsume;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class CouponRecordService implements ICouponRecordService {

    @Resource
    private ThirdConsumeMapper thirdConsumeMapper;

    @Resource
    private IUsersService usersService;

    @Resource
    private IUsersRoleService usersRoleService;

    @Resource
    private IStoreService storeService;

    @Resource
    private UsersMapper usersMapper;

    @Resource
    private CardcouponIssueMapper cardcouponIssueMapper;

    /**
     * Page bounds go to the mapper under "firstResult" and "maxResults" and the ids under "uids",
     * keys the mapper's query must use. Each row becomes a CouponVo whose constructor gets the
     * time in milliseconds while setTime keeps the seconds value.
     */
    @Override
    public List<CouponVo> getThirdCoupon(String token, String storeId, List<Integer> uid, Integer firstResult, Integer maxResults) {
        HashMap<String, Object> token_uids_page = new HashMap<String, Object>();
        token_uids_page.put("token", token);
        token_uids_page.put("uids", uid);
        token_uids_page.put("firstResult", firstResult);
        token_uids_page.put("maxResults", maxResults);

        List<ThirdConsume> list = thirdConsumeMapper.getThirdConsumeByTokenAndUidsPage(token_uids_page);
        List<CouponVo> vos = new ArrayList<CouponVo>();
        for (ThirdConsume thirdConsume : list) {
            // longValue is taken before multiplying, so seconds times 1000 is computed as a long
            // and cannot overflow an int.
            CouponVo vo = new CouponVo(thirdConsume.getTime().longValue() * 1000);
            vo.setTime(thirdConsume.getTime().longValue());
            vo.setOrderNo(thirdConsume.getCode());
            // The numeric type is stored as its string form; a null type would make toString throw
            // NullPointerException.
            vo.setType(thirdConsume.getType().toString());
            vos.add(vo);
        }
        return vos;
    }

    @Override
    public List<HashMap<String, Object>> getThirdCouponMap(String token, String storeId, String uid, Integer firstResult, Integer maxResults) {
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(new Integer(uid));
        // 根据角色来获取账户id
        if (usersRoleService.isAdministor(new Integer(uid))) {
            // 管理员权限
            // 总账户
            ids = null;
        } else if (usersRoleService.isStoreManager(new Integer(uid))) {
            // 获取店长旗下的所有店员
            List<Integer> storeIdList = new ArrayList<Integer>();
            // Store ids are parsed the same way as in CardCouponService, but passed to the mapper
            // as a List under "array".
            for (String s : storeId.split(",")) {
                storeIdList.add(new Integer(s.trim()));
            }
            HashMap<String, Object> token$storeId = new HashMap<String, Object>();
            token$storeId.put("token", token);
            token$storeId.put("array", storeIdList);
            ids = usersMapper.getIdListByStoreId(token$storeId);
        }

        // For the administrator branch ids is null here and is passed on unchanged to the page
        // query and to each count query.
        List<CouponVo> vosList = getThirdCoupon(token, storeId, ids, firstResult, maxResults);
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // Distinct months seen on this page. A HashSet gives no fixed order, so this list is
        // sorted afterwards.
        Set<String> type = new HashSet<String>();
        for (CouponVo orderVo : vosList) {
            type.add(orderVo.getYearMonth());
        }
        // One count query runs per distinct month on the page, so "total" comes from the database
        // and not from the size of "data": a page spanning three months causes three count
        // queries.
        for (String string : type) {
            HashMap<String, Object> token_uids_ym = new HashMap<String, Object>();
            token_uids_ym.put("token", token);
            token_uids_ym.put("uids", ids);
            token_uids_ym.put("ym", string);
            Long couponTotalByTokenAndUids = thirdConsumeMapper.getCouponTotalByTokenAndUids(token_uids_ym);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            List<CouponVo> voList = new ArrayList<CouponVo>();
            hashMap.put("total", couponTotalByTokenAndUids);
            hashMap.put("month", string);
            // Each month's records are picked by a full pass over the page, so they keep the
            // page's order.
            for (CouponVo orderVo : vosList) {
                if (orderVo.getYearMonth().equals(string)) {
                    voList.add(orderVo);
                }
            }
            hashMap.put("data", voList);
            list.add(hashMap);
        }
        // Months are sorted newest first, as in the own-coupon listing.
        Collections.sort(list, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                return Long.compare(TimeUtil.getTimesByYearMonty(o2.get("month").toString()),
                        TimeUtil.getTimesByYearMonty(o1.get("month").toString()));
            }
        });
        return list;
    }

    /**
     * Same paging as getThirdCoupon, but on issued card coupons, with the ids under "list". Each
     * record uses its cancel time, in milliseconds for the constructor and in seconds for setTime,
     * with usercardcode as order number and consumesource as type.
     */
    @Override
    public List<CouponVo> getCoupon(String token, String storeId, List<Integer> uid, Integer firstResult, Integer maxResults) {

        HashMap<String, Object> token$uids$page = new HashMap<String, Object>();
        token$uids$page.put("token", token);
        token$uids$page.put("firstResult", firstResult);
        token$uids$page.put("maxResults", maxResults);
        token$uids$page.put("list", uid);
        List<CouponVo> vos = new ArrayList<CouponVo>();
        List<CardcouponIssue> list = cardcouponIssueMapper.getCancelCouponByTokenUidsPage(token$uids$page);
        for (CardcouponIssue c : list) {
            CouponVo vo = new CouponVo(c.getCanceltime().longValue() * 1000);
            vo.setTime(c.getCanceltime().longValue());
            vo.setOrderNo(c.getUsercardcode());
            vo.setType(c.getConsumesource());
            vos.add(vo);
        }
        return vos;
    }

    @Override
    public List<HashMap<String, Object>> getCouponMap(String token, String storeId, String uid, Integer firstResult, Integer maxResults) {
        List<Integer> ids = new ArrayList<Integer>();
        ids.add(new Integer(uid));
        // 根据角色来获取账户id
        if (usersRoleService.isAdministor(new Integer(uid))) {
            // 管理员权限
            // 总账户
            ids = null;
        } else if (usersRoleService.isStoreManager(new Integer(uid))) {
            // 获取店长旗下的所有店员
            List<Integer> storeIdList = new ArrayList<Integer>();
            for (String s : storeId.split(",")) {
                storeIdList.add(new Integer(s.trim()));
            }
            HashMap<String, Object> token$storeId = new HashMap<String, Object>();
            token$storeId.put("token", token);
            token$storeId.put("array", storeIdList);
            ids = usersMapper.getIdListByStoreId(token$storeId);
        }

        List<CouponVo> vosList = getCoupon(token, storeId, ids, firstResult, maxResults);
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        Set<String> type = new HashSet<String>();
        for (CouponVo orderVo : vosList) {
            type.add(orderVo.getYearMonth());
        }
        for (String string : type) {
            HashMap<String, Object> token_uids_ym = new HashMap<String, Object>();
            token_uids_ym.put("token", token);
            token_uids_ym.put("list", ids);
            // Each month string is turned into its first and last time by TimeUtil and passed as
            // firstDay and lastDay. getCancelCouponTotalCount, the same query CardCouponService
            // uses for a day range, then counts that month.
            HashMap<String, Object> monthFristAndLast = TimeUtil.getMonthFristAndLast(string);
            token_uids_ym.put("firstDay", monthFristAndLast.get("startTime"));
            token_uids_ym.put("lastDay", monthFristAndLast.get("lastTime"));
            Long couponTotalByTokenAndUids = cardcouponIssueMapper.getCancelCouponTotalCount(token_uids_ym);
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            List<CouponVo> voList = new ArrayList<CouponVo>();
            hashMap.put("total", couponTotalByTokenAndUids);
            hashMap.put("month", string);
            for (CouponVo orderVo : vosList) {
                if (orderVo.getYearMonth().equals(string)) {
                    voList.add(orderVo);
                }
            }
            hashMap.put("data", voList);
            list.add(hashMap);
        }
        // Orders newest month first: the larger month time returns -1 and moves ahead, and equal
        // months compare as 0.
        Collections.sort(list, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                long t1 = TimeUtil.getTimesByYearMonty(o1.get("month").toString());
                long t2 = TimeUtil.getTimesByYearMonty(o2.get("month").toString());
                if (t1 > t2) {
                    return -1;
                } else if (t1 == t2) {
                    return 0;
                } else {
                    return 1;
                }
            }
        });
        return list;
    }

}
