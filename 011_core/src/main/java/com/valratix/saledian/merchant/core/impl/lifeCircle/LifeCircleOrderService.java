/*
 * Serves order queries for the merchant identified by a token. It returns paid-order pages
 * filtered by the caller's role, money and count totals over a time window, single-order detail,
 * cashiers grouped by name initial, and print counting. Most list methods follow one path:
 * getOrderSelectMaps builds a parameter map, then a LifeCircleConsumeMapper query reads that map,
 * then groupVoOrderList turns the rows into LifeCircleOrderVo objects, and some results are also
 * grouped by LifeCircleService. Responses are usually wrapped in a map with result, msg and data
 * keys. Times go in and out of the mappers as epoch seconds and are multiplied by 1000 where a VO
 * or formatter expects milliseconds.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleOrderService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.core.vo.LifeCircleOrderVo;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDynamicMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRoleMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleDynamic;
import com.valratix.saledian.merchant.model.Users;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import net.sourceforge.pinyin4j.PinyinHelper;

import org.apache.http.util.TextUtils;
import org.joda.time.DateTime;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * Spring-managed singleton whose fields are all injected collaborators, so each method works only
 * on its arguments and the data it queries.
 */
@Service
public class LifeCircleOrderService implements ILifeCircleOrderService {

    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;

    /**
     * Turns a uid or roleId into a RoleType, which decides which store and cashier filters a query
     * receives.
     */
    @Resource
    private LifeCircleRoleService lifeCircleRoleService;

    @Resource
    private LifeCircleFinanceMapper lifeCircleFinanceMapper;

    /**
     * Used only by groupVoList, to group already converted order VOs.
     */
    @Resource
    private LifeCircleService lifeCircleService;

    @Resource
    private ILifeCircleStoreService lifeCircleStoreService;

    @Resource
    private UsersMapper usersMapper;

    @Resource
    private LifeCircleRoleMapper lifeCircleRoleMapper;

    /**
     * Looks up the CashierLogin session stored under an access token; read only by getCashiers.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     * Supplies the additional amount shown in order detail for recharge records.
     */
    @Resource
    private LifeCircleDynamicMapper lifeCircleDynamicMapper;


    /**
     * 根据时间段分页获取已支付订单列表
     */
    @Override
    public List<LifeCircleOrderVo> getOrderListByTime(String token, String storeId, Integer uid, Integer roleId, Long starTime, Long endTime, Integer page, Integer pageSize) {

        // The role chosen here drives the switch below, so it must be resolved before the criteria
        // are finished.
        RoleType roleType = lifeCircleRoleService.getRoleTypeByUid(uid, roleId);
        LifeCircleConsumeExample ex = new LifeCircleConsumeExample();
        // Newest orders come first by id, which keeps the paging stable.
        ex.setOrderByClause("id desc");

        LifeCircleConsumeExample.Criteria criteria = ex.or();
        // The Long bounds are narrowed with intValue because the createTime criterion takes
        // Integer seconds; a SQL BETWEEN includes both ends. Only payStatus 1 rows are selected.
        criteria.andTokenEqualTo(token).andCreateTimeBetween(starTime.intValue(), endTime.intValue()).andPayStatusEqualTo(new Byte("1"));

        // ADMIN and OTHER see every store under the token, MANAGER is limited to storeId, and
        // CASHIER is further limited to orders where uid is the cashier. Any other role returns an
        // empty list without querying. storeId must parse as an integer for the last two cases, or
        // new Integer throws NumberFormatException.
        switch (roleType) {
            case ADMIN:
            case OTHER:
                break;
            case MANAGER:
                criteria.andStoreIdEqualTo(new Integer(storeId));
                break;
            case CASHIER:
                criteria.andStoreIdEqualTo(new Integer(storeId)).andCashierIdEqualTo(uid);
                break;
            default:
                return Lists.newArrayList();
        }

        // PageHelper pages only the next MyBatis query on this thread, so nothing else may run
        // between this call and selectByExample.
        PageHelper.startPage(page, pageSize);
        List<LifeCircleConsume> consumes = lifeCircleConsumeMapper.selectByExample(ex);
        List<LifeCircleOrderVo> list = new ArrayList<>();

        for (LifeCircleConsume lifeCircleConsume : consumes) {
            // The preferential amount goes through FSUtils.getBigDecimalNullSafe and is rounded to
            // two decimals before being added to the order total below.
            BigDecimal m = FSUtils.getBigDecimalNullSafe(lifeCircleConsume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP);
            // The display type is 3 for consume type 5 and 1 otherwise. A payType of 3 then
            // overrides either value with 2, so type 5 paid by card ends up as 2.
            int type = lifeCircleConsume.getType();
            if (5 == lifeCircleConsume.getType()) {
                type = 3;
            } else {
                type = 1;
            }
            if (3 == lifeCircleConsume.getPayType()) {
                //卡支付
                type = 2;
            }
            // Pay time becomes milliseconds, and the amount is orderSumprice plus the rounded
            // preferential amount, rounded half-up: 12.345 plus 0.50 gives 12.845, which becomes
            // 12.85.
            LifeCircleOrderVo lifeCircleOrderVo = new LifeCircleOrderVo(lifeCircleConsume.getPayTime() * 1000L, lifeCircleConsume.getOrderSumprice().add(m).setScale(2, RoundingMode.HALF_UP), lifeCircleConsume.getPayStatus().intValue(), type);
            lifeCircleOrderVo.setOrderNo(lifeCircleConsume.getOrderSn());
            list.add(lifeCircleOrderVo);
        }
        return list;
    }


    /**
     * 根据时间段查询实际收入.
     */
    @Override
    public BigDecimal getIncomeByTime(String token, Long starTime, Long endTime) {
        // Sums the total_fee column of finance rows for the token whose createTime lies inside the
        // inclusive window; the int narrowing matches getOrderListByTime.
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        lifeCircleFinanceExample.setSumColumn("total_fee");
        lifeCircleFinanceExample.or().andTokenEqualTo(token).andCreateTimeBetween(starTime.intValue(), endTime.intValue());
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(lifeCircleFinanceExample);

        // The sum passes through getBigDecimalNullSafe and is rounded half-up to two decimals,
        // unlike the consume-based sums below, which are returned unrounded.
        return FSUtils.getBigDecimalNullSafe(sumByExample).setScale(2, RoundingMode.HALF_UP);
    }


    /**
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @param stores    选择的门店
     * @param cashierId 选择的收银员
     * @return 累计订单数量
     */
    @Override
    public Long getOrderCountByTime(String token, Long startTime, Long endTime, List<Integer> stores, Integer cashierId) {
        // The mapper reads these keys by name, so they must stay exactly as written, including the
        // snake-case cashier_id beside the camel-case keys. The same five-key map is built in
        // getOrderMoneySumByTime, getNetIncomeByTime and getRealMoneyByTime.
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("token", token);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("stores", stores);
        params.put("cashier_id", cashierId);

        // The count is returned straight from the mapper, without the null wrapping the money sums
        // get.
        return lifeCircleConsumeMapper.getOrderCountByTime(params);
    }


    /**
     * 获取订单销售额
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 订单销售额
     */
    @Override
    public BigDecimal getOrderMoneySumByTime(String token, Long startTime, Long endTime, List<Integer> stores, Integer cashierId) {
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("token", token);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("stores", stores);
        params.put("cashier_id", cashierId);

        // Same filters as the count, but summed by the getOrderMoney query.
        BigDecimal orderMoney = lifeCircleConsumeMapper.getOrderMoney(params);

        // Wrapped by getBigDecimalNullSafe but not rescaled, so the scale is whatever the query
        // returns.
        return FSUtils.getBigDecimalNullSafe(orderMoney);
    }


    /**
     * 获取净收入
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 净收入
     */
    @Override
    public BigDecimal getNetIncomeByTime(String token, Long startTime, Long endTime, List<Integer> stores, Integer cashierId) {
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("token", token);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("stores", stores);
        params.put("cashier_id", cashierId);

        // Net income comes from its own mapper query with the same parameter map.
        BigDecimal orderMoney = lifeCircleConsumeMapper.getNetMoney(params);

        return FSUtils.getBigDecimalNullSafe(orderMoney);
    }


    /**
     * 获取时间段内订单汇总
     *
     * @param stores 选择的门店, 逗号分隔
     * @return 订单汇总
     */
    @Override
    public HashMap<String, Object> getSumOfDate(String token, Long startTime, Long endTime, String stores, Integer cashierId) {
        // Splits the comma list and skips blank pieces, so "3,,7," gives [3, 7]. A non-numeric
        // piece throws NumberFormatException, and a null stores string throws
        // NullPointerException.
        List<Integer> storeList = Lists.newArrayList();
        String[] storeArr = stores.split(",");
        for (String store : storeArr) {
            if (CommonUtils.isNotEmpty(store)) {
                Integer storeId = new Integer(store);
                storeList.add(storeId);
            }
        }

        // Runs four separate queries with identical filters; the keys orderMoney, netIncome,
        // orderCount and realIncome are what callers read.
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("orderMoney", this.getOrderMoneySumByTime(token, startTime, endTime, storeList, cashierId));
        resultMap.put("netIncome", this.getNetIncomeByTime(token, startTime, endTime, storeList, cashierId));
        resultMap.put("orderCount", this.getOrderCountByTime(token, startTime, endTime, storeList, cashierId));
        resultMap.put("realIncome", this.getRealMoneyByTime(token, startTime, endTime, storeList, cashierId));
        return resultMap;
    }


    /**
     * 获取实收
     *
     * @param startTime 开始时间
     * @param endTime   结束时间
     * @return 实收金额
     */
    @Override
    public BigDecimal getRealMoneyByTime(String token, Long startTime, Long endTime, List<Integer> stores, Integer cashierId) {
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("token", token);
        params.put("startTime", startTime);
        params.put("endTime", endTime);
        params.put("stores", stores);
        params.put("cashier_id", cashierId);

        // Received money uses the getRealMoney query with the same five keys as the other totals.
        BigDecimal orderMoney = lifeCircleConsumeMapper.getRealMoney(params);

        return FSUtils.getBigDecimalNullSafe(orderMoney);
    }


    /**
     * @param stores      选择的门店
     * @return 订单列表结果
     */
    @Override
    public HashMap<String, Object> getOrderListByHasMap(String token, Integer firstResult, Integer maxResults, String roleId, String storeId, Integer uid, String keys, Integer type, String stores) {
        // Starts from the role-based filter map. An empty stores string adds no stores key, but
        // unlike getSumOfDate blank pieces are not skipped, so "3,,7" makes Integer.parseInt("")
        // throw.
        HashMap<String, Object> maps = getOrderSelectMaps(token, firstResult, maxResults, roleId, storeId, uid, keys, type);
        if (!stores.equals("")) {
            String[] storesList = stores.split(",");
            List<Integer> list = new ArrayList<>();
            int length = storesList.length;
            for (int i = 0; i < length; i++) {
                list.add(Integer.parseInt(storesList[i]));
            }
            maps.put("stores", list);
        }
        // Rows are converted and then grouped with the same type and map, so the grouping sees the
        // filters that produced the rows.
        List<HashMap<String, Object>> lists = lifeCircleConsumeMapper.getOrderListByHasMap(maps);
        List<HashMap<String, Object>> groupVoList = groupVoList(lists, type, maps);

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // The data value is always a list, and falls back to a new empty list when
        // CommonUtils.isNotEmpty rejects the grouped result.
        resultMap.put("data", CommonUtils.isNotEmpty(groupVoList) ? groupVoList : new ArrayList<>());
        return resultMap;
    }

    /**
     * Builds the shared filter map. firstResult and maxResults go under page and size, and roleId
     * must parse as an integer or new Integer throws. The map is returned for the caller to
     * extend, for example with stores or a time window.
     */
    public HashMap<String, Object> getOrderSelectMaps(String token, Integer firstResult, Integer maxResults, String roleId, String storeId, Integer uid, String keys, Integer type) {
        HashMap<String, Object> maps = new HashMap<>();

        RoleType roleType = lifeCircleRoleService.getRoleTypeByRoleId(new Integer(roleId));
        maps.put("page", firstResult);
        maps.put("size", maxResults);
        maps.put("token", token);

        // type is unboxed for these comparisons, so a null type throws NullPointerException. Only
        // 2 (payType 3) and 3 (rechargeType 2) add a filter; other values leave pay and recharge
        // unfiltered.
        if (type == 2) {//Type:0-所有 1-微信 2-刷卡
            maps.put("payType", 3);
        }
        if (type == 3) {
            maps.put("rechargeType", 2);
        }
        // A null or empty keys value adds no search entry.
        if (keys != null && !keys.equals("")) {
            maps.put("search", keys);
        }

        // Only ADMIN is unrestricted here. MANAGER gets storeId, and every other role, OTHER
        // included, gets storeId plus cashierId. This is stricter than getOrderListByTime, where
        // OTHER sees all stores.
        if (RoleType.ADMIN != roleType) {
            if (RoleType.MANAGER == roleType) {
                maps.put("storeId", Integer.parseInt(storeId));
            } else {
                maps.put("storeId", Integer.parseInt(storeId));
                maps.put("cashierId", uid);
            }
        }
        return maps;
    }

    @Override
    public HashMap<String, Object> getMemberOrderListByHasMap(String token, Integer firstResult, Integer maxResults, String roleId, String storeId, Integer uid, String keys, Integer type) {
        // Same filter map as getOrderListByHasMap but without the stores list, and the rows come
        // from the member-order query.
        HashMap<String, Object> maps = getOrderSelectMaps(token, firstResult, maxResults, roleId, storeId, uid, keys, type);

        List<HashMap<String, Object>> lists = lifeCircleConsumeMapper.getMemberOrderListByHasMap(maps);
        List<HashMap<String, Object>> groupVoList = groupVoList(lists, type, maps);

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("data", CommonUtils.isNotEmpty(groupVoList) ? groupVoList : new ArrayList<>());
        return resultMap;
    }


    /**
     * Converts raw rows to VOs first and then hands them to LifeCircleService for grouping,
     * forwarding type and the filter map.
     */
    public List<HashMap<String, Object>> groupVoList(List<HashMap<String, Object>> lists, int type, HashMap<String, Object> maps) {
        return lifeCircleService.groupVoList(groupVoOrderList(lists), type, maps);
    }


    /**
     * Each row must carry payTime, orderSumprice, appType, payType and payStatus, or the toString
     * or add calls throw. preferentialAmount, orderPrice, rechargeType, headImg, memberName and
     * nickName are optional. Money values are cast to BigDecimal, so the query must return them as
     * decimals.
     */
    public List<LifeCircleOrderVo> groupVoOrderList(List<HashMap<String, Object>> lists) {
        List<LifeCircleOrderVo> orderVos = new ArrayList<>();
        int length = lists.size();
        for (int i = 0; i < length; i++) {
            HashMap<String, Object> map = lists.get(i);

            BigDecimal m = FSUtils.getBigDecimalNullSafe((BigDecimal) map.get("preferentialAmount")).setScale(2, RoundingMode.HALF_UP);

            // payTime is in seconds and the VO takes milliseconds; the second argument is an
            // initial value that the setters below replace.
            LifeCircleOrderVo lifeCircleOrderVo = new LifeCircleOrderVo(new Long((map.get("payTime")).toString()) * 1000L, 1);
            lifeCircleOrderVo.setOrderNo((String) map.get("orderSn"));
            if (map.get("orderPrice") != null) {
                lifeCircleOrderVo.setOrderPrice(((BigDecimal) map.get("orderPrice")).setScale(2, RoundingMode.HALF_UP).toString());
            }
            //实际支付
            BigDecimal money = ((BigDecimal) map.get("orderSumprice")).add(m).setScale(2, RoundingMode.HALF_UP);
            lifeCircleOrderVo.setMoney(money.toString());


            int appType = new Integer(map.get("appType").toString());
            int payType = new Integer(map.get("payType").toString());
            Integer rechargeType = null;
            if (map.get("rechargeType") != null) {
                rechargeType = new Integer(map.get("rechargeType").toString());
            }
            int payStatus = new Integer(map.get("payStatus").toString());
            lifeCircleOrderVo.setPayStatus(payStatus);

            // Pay statuses 0 to 3 map to fixed labels, and any other value gets the catch-all
            // label.
            lifeCircleOrderVo.setStatus(payStatus == 0 ? "未付款" : payStatus == 1 ? "已付款" : payStatus == 2 ? "已取消" : payStatus == 3 ? "已退款" : "其他");

            // Rows whose appType is not 1 get type 4 whatever their payType. For appType 1 the
            // type copies payType, and payWay keeps the raw appType.
            if (appType != 1) {
                lifeCircleOrderVo.setType(4);
            } else {
                lifeCircleOrderVo.setType(payType);
            }

            lifeCircleOrderVo.setPayWay(appType);


            lifeCircleOrderVo.setPayType(payType);

            // A raw payType of 4 is reported as 5, which frees 4 for the recharge case below.
            if (payType == 4) {
                lifeCircleOrderVo.setPayType(5);

            }

            // A recharge row (rechargeType 2) whose payType is neither 3 nor 4 becomes type 5 with
            // payType 4. For example appType 1, payType 1, rechargeType 2 gives type 5 and payType
            // 4, while raw payType 4 skips this and stays payType 5.
            if (rechargeType != null && rechargeType == 2 && payType != 3 && payType != 4) {
                lifeCircleOrderVo.setType(5);
                lifeCircleOrderVo.setPayType(4);
            }

            // The optional profile fields are set only when present, so absent ones keep the VO's
            // defaults.
            if (map.get("headImg") != null) {
                lifeCircleOrderVo.setHeadImg((String) map.get("headImg"));
            }

            if (map.get("memberName") != null) {
                lifeCircleOrderVo.setRealName((String) map.get("memberName"));
            }

            if (map.get("nickName") != null) {
                lifeCircleOrderVo.setNickName((String) map.get("nickName"));
            }

            orderVos.add(lifeCircleOrderVo);

        }

        return orderVos;
    }


    /**
     * 根据订单号获取订单详情
     */
    @Override
    public HashMap<String, Object> getOrderDetailsByOrderId(String token, String orderNo) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        // The result code starts as failure so the unknown-order early return reports failure
        // without further setup.
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

        LifeCircleConsume lifeCircleConsume = new LifeCircleConsume();
        lifeCircleConsume.setToken(token);
        lifeCircleConsume.setOrderSn(orderNo);
        LifeCircleConsume consume = lifeCircleConsumeMapper.selectOne(lifeCircleConsume);


        LifeCircleDynamic lifeCircleDynamic = new LifeCircleDynamic();
        lifeCircleDynamic.setOrderSn(orderNo);
        lifeCircleDynamic.setToken(token);
        // The dynamic record is looked up before the null check, so this query runs even for
        // unknown orders, and a missing record is tolerated below.
        LifeCircleDynamic dynamic = lifeCircleDynamicMapper.selectOne(lifeCircleDynamic);

        if (consume == null) {
            resultMap.put("msg", "未知订单！");
            return resultMap;
        }

        HashMap<String, Object> data = Maps.newHashMap();
        // orderMoney is orderPrice rounded half-up. additional_amount is the string "0.00" when no
        // dynamic record exists and the raw value otherwise, so its type varies.
        data.put("orderMoney", consume.getOrderPrice().setScale(2, RoundingMode.HALF_UP));
        data.put("additional_amount", dynamic == null ? "0.00" : dynamic.getAdditionalAmount());


        // Default realMoney is orderSumprice plus the rounded preferential amount; the recharge
        // branch overwrites it.
        data.put("realMoney", consume.getOrderSumprice().add(FSUtils.getBigDecimalNullSafe(consume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP)));
        // The payTime label is formatted from createTime seconds by Joda-Time in the JVM default
        // time zone.
        data.put("payTime", new DateTime(consume.getCreateTime() * 1000L).toString("yyyy.MM.dd HH:mm:ss"));
        data.put("storeName", lifeCircleStoreService.getStoreNameById(consume.getStoreId().toString()));
        String orderSn = consume.getOrderSn();
        data.put("orderNo", orderSn);
        // tradeNo comes from the finance records by order number and is removed again for
        // member-consumption orders.
        data.put("tradeNo", lifeCircleFinanceMapper.getTradeNoByOrderNo(orderSn));
        data.put("status", consume.getPayStatus());
        data.put("printCount", consume.getPrintNum());
        int mode = consume.getMode();
        // Mode 2 records get recharge figures. realMoney is orderPrice plus rechargeact plus
        // preferential, each step rounded half-up, so 100.00, 20.00 and 0 give 120.00.
        // realRecharge adds the additional amount instead of the preferential amount, is left
        // unrounded, and is "0.00" when no dynamic record exists.
        if (mode == 2) {
            //充值 ---Start---
            data.put("rechargeact_amount", consume.getRechargeactAmount());
            data.put("realMoney", consume.getOrderPrice().add(FSUtils.getBigDecimalNullSafe(consume.getRechargeactAmount())).setScale(2, RoundingMode.HALF_UP).add(FSUtils.getBigDecimalNullSafe(consume.getPreferentialAmount())).setScale(2, RoundingMode.HALF_UP));
            data.put("additional_amount", dynamic == null ? "0.00" : dynamic.getAdditionalAmount());
            data.put("realRecharge", dynamic == null ? "0.00" : consume.getOrderPrice().add(FSUtils.getBigDecimalNullSafe(dynamic.getAdditionalAmount())).add(FSUtils.getBigDecimalNullSafe(consume.getRechargeactAmount())));
            data.put("payMethod", 1);
            data.put("payMethodName", "会员充值");
            //充值 ---End---
        } else {
            // For other modes, payType 3 wins over consume type. Otherwise types 1 to 4 map to
            // payMethod 3 to 6, and any other type maps to 7.
            int payType = consume.getPayType();
            if (3 == payType) {

                data.put("payMethod", 2);
                data.put("payMethodName", "会员消费");
                data.remove("tradeNo");
            } else {
                int type = consume.getType();
                if (1 == type) {
                    data.put("payMethod", 3);
                    data.put("payMethodName", "公众号支付");
                } else if (2 == type) {
                    data.put("payMethod", 4);
                    data.put("payMethodName", "APP支付");
                } else if (3 == type) {
                    data.put("payMethod", 5);
                    data.put("payMethodName", "刷卡支付");
                } else if (4 == type) {
                    data.put("payMethod", 6);
                    data.put("payMethodName", "扫码支付");
                } else {
                    data.put("payMethod", 7);
                    data.put("payMethodName", "其它");
                }
            }
        }

        // Success is set only after a consume row was found and data was filled.
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "OK");
        resultMap.put("data", data);
        return resultMap;
    }

    @Override
    public HashMap<String, Object> getOrderBillListByHasMap(String token, Integer firstResult, Integer maxResults, String roleId, String storeId, Integer uid, String keys, Integer type, Long startTime, Long endTime) {
        // Adds the inclusive time window to the shared filters and reuses the order-list query. It
        // applies no stores filter and no grouping, so data is a flat VO list.
        HashMap<String, Object> maps = getOrderSelectMaps(token, firstResult, maxResults, roleId, storeId, uid, keys, type);

        maps.put("startTime", startTime);
        maps.put("endTime", endTime);
        List<HashMap<String, Object>> lists = lifeCircleConsumeMapper.getOrderListByHasMap(maps);
        List<LifeCircleOrderVo> groupVoList = groupVoOrderList(lists);

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("data", CommonUtils.isNotEmpty(groupVoList) ? groupVoList : new ArrayList<>());
        return resultMap;
    }

    @Override
    public BigDecimal getTodayOrderMoney(String token, String roleId, String storeId, Integer uid) {
        // Today's sum and count share the filter map from getTodayOrderSelectMap; the mapper
        // result is returned unchanged.
        return lifeCircleConsumeMapper.getTodayOrderMoney(getTodayOrderSelectMap(token, roleId, storeId, uid));
    }

    @Override
    public Long getTodayOrderCount(String token, String roleId, String storeId, Integer uid) {
        return lifeCircleConsumeMapper.getTodayOrderCount(getTodayOrderSelectMap(token, roleId, storeId, uid));
    }

    @Override
    public BigDecimal getTodayOrderMemberMoney(Integer token) {
        // The window is the previous calendar day: from today's start minus 86400 seconds up to
        // today's start. If today starts at T, the bounds are T-86400 and T. The long values reach
        // Integer through string concatenation, and the end key is lastTime rather than endTime.
        Integer begin = new Integer(DateUtil.getBeginOfDay(new Date()) - 86400 + "");
        Integer end = new Integer(DateUtil.getBeginOfDay(new Date()) + "");
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("token", token.toString());
        map.put("startTime", begin);
        map.put("lastTime", end);
        return lifeCircleConsumeMapper.getTodayOrderMemberMoney(map);
    }

    /**
     * Starts from the map TimeUtil.getTodayTimestamp returns and adds the token and the same role
     * rule as getOrderSelectMaps: only ADMIN skips store and cashier filters.
     */
    public HashMap<String, Object> getTodayOrderSelectMap(String token, String roleId, String storeId, Integer uid) {
        HashMap<String, Object> maps = TimeUtil.getTodayTimestamp();

        RoleType roleType = lifeCircleRoleService.getRoleTypeByRoleId(new Integer(roleId));
        maps.put("token", token);

        if (RoleType.ADMIN != roleType) {
            if (RoleType.MANAGER == roleType) {
                maps.put("storeId", Integer.parseInt(storeId));
            } else {
                maps.put("storeId", Integer.parseInt(storeId));
                maps.put("cashierId", uid);
            }
        }
        return maps;
    }

    @Override
    public List<HashMap<String, Object>> getCashiers(String accessToken) {

        // The session is read from Redis by access token; an absent key yields null, and getToken
        // then throws NullPointerException.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);

        HashMap<String, Object> selectMap = new HashMap<>();
        selectMap.put("token", cashierLogin.getToken());
        List<HashMap<String, Object>> mapList;
        
        // For other roles the cashier's parent user id becomes uid, and the list is restricted to
        // the logged-in store, so a cashier sees colleagues under the same owner and store.
        if (cashierLogin.getRoleId() == 0) {
            //boss登录
            selectMap.put("uid", cashierLogin.getUid());
            mapList = usersMapper.getAllCashier(selectMap);
        } else {
            //cashier登录
            Users users = usersMapper.selectByPrimaryKey(cashierLogin.getUid());
            selectMap.put("uid", users.getParentId());
            selectMap.put("store_id", cashierLogin.getStoreId());
            mapList = usersMapper.getAllCashier(selectMap);
        }


        // Each row gets a one-character pinyin key, defaulting to '#' for empty names. A Chinese
        // first character gives the first letter of its first pinyin reading, which pinyin4j
        // returns in lowercase, so a name starting with a Chinese surname gets a letter such as
        // 'z'. A character with no pinyin result, such as the 'A' in "Amy", is used as is.
        for (HashMap<String, Object> map : mapList) {
            String name = (String) map.get("real_name");
            map.put("pinyin", '#');
            if (!TextUtils.isEmpty(name)) {
                //有名字的情况
                String[] strings = PinyinHelper.toHanyuPinyinStringArray(name.charAt(0));
    
                if (strings != null) {
                    map.put("pinyin", strings[0].charAt(0));
                } else {
                    map.put("pinyin", name.charAt(0));
                }
    
            }
        }

        // Sorts by character code, so '#' (35) comes first, then uppercase Latin initials, then
        // lowercase pinyin letters. Every row has a pinyin key from the loop above, so the char
        // casts do not meet null.
        Collections.sort(mapList, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                char s1 = (char) o1.get("pinyin");
                char s2 = (char) o2.get("pinyin");
                return Character.compare(s1, s2);
            }
        });

        // 按拼音首字母分组
        List<HashMap<String, Object>> resultList = new ArrayList<>();
        // Because the rows are sorted, equal initials are adjacent, and each change of initial
        // closes the previous group and opens a new one. The char 0 starting value matches neither
        // '#' nor a letter, so the first row always opens a group. The pinyin key is moved from
        // each row onto its group map.
        List<HashMap<String, Object>> l = null;
        HashMap<String, Object> m = null;
        char pinyin = 0;

        for (HashMap<String, Object> map : mapList) {
            if (pinyin != (char) map.get("pinyin")) {
                if (l != null && m != null) {
                    resultList.add(m);
                }
                l = new ArrayList<>();
                m = new HashMap<>();
                pinyin = (char) map.get("pinyin");
                m.put("pinyin", pinyin);
                m.put("data", l);

                map.remove("pinyin");
                l.add(map);
            } else {
                map.remove("pinyin");
                l.add(map);
            }

        }
        // The last open group is added after the loop; an empty cashier list leaves m null and
        // returns an empty list.
        if (m != null) {
            resultList.add(m);
        }

        return resultList;
    }
    
    @Override
    public HashMap<String, Object> printOrder(Integer token, String orderNO) {
        LifeCircleConsumeExample example = new LifeCircleConsumeExample();
        example.or().andOrderSnEqualTo(orderNO).andTokenEqualTo(token.toString());
        // get(0) throws IndexOutOfBoundsException when no order matches the number and token.
        LifeCircleConsume consume = lifeCircleConsumeMapper.selectByExample(example).get(0);
        consume.setPrintNum(consume.getPrintNum() + 1);

        // The selective update writes the loaded record's non-null fields, including the
        // incremented print count, back to every row matching the same order number and token.
        lifeCircleConsumeMapper.updateByExampleSelective(consume, example);

        HashMap<String, Object> maps = Maps.newHashMap();
        maps.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        maps.put("msg", "请求成功");
        return maps;
    }

    @Override
    public HashMap<String, Object> getOrderListByPrintNum(String token, Integer firstResult, Integer maxResults,
            String roleId, String storeId, Integer uid, String keys, Integer type, String stores, String time) {
        // Filters and the stores list are built as in getOrderListByHasMap, so the same
        // blank-piece parsing failure applies.
        HashMap<String, Object> maps = getOrderSelectMaps(token, firstResult, maxResults, roleId, storeId, uid, keys, type);
        if (!stores.equals("")) {
            String[] storesList = stores.split(",");
            List<Integer> list = new ArrayList<>();
            int length = storesList.length;
            for (int i = 0; i < length; i++) {
                list.add(Integer.parseInt(storesList[i]));
            }
            maps.put("stores", list);
        }
        // time must be a day in yyyy-mm-dd form for Timestamp.valueOf, which otherwise throws
        // IllegalArgumentException. The window runs from 00:00:00 to 23:59:59 in the JVM default
        // zone, converted to epoch seconds.
        String startTime = time+" 00:00:00";
        String endTime = time+" 23:59:59";
        maps.put("startTime", Timestamp.valueOf(startTime).getTime()/1000);
        maps.put("endTime", Timestamp.valueOf(endTime).getTime()/1000);
        List<HashMap<String, Object>> lists = lifeCircleConsumeMapper.getOrderListByPrintNum(maps);
        // Rows are converted to VOs without grouping, and the response uses the same wrapper as
        // the other list methods.
        List<LifeCircleOrderVo> groupVoList = groupVoOrderList(lists);

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("data", CommonUtils.isNotEmpty(groupVoList) ? groupVoList : new ArrayList<>());
        return resultMap;
    }

}
