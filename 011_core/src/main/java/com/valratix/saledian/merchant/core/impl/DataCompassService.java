/*
 * Builds income-source breakdowns, split into all, online and offline parts, for a time window
 * that TimeUtil.getTimeByFirstLast derives from a day count. There are two entry points. The first
 * takes comma-separated store ids and a numeric token string. Its three helpers read per-type
 * counts from the finance mapper, and POS order counts for the users of the selected stores. The
 * second, the _Refact family, combines transaction totals from the finance, QR-code gathering and
 * POS mappers. Each helper builds its own query map and returns a map with a total and a data
 * list, so the helpers share no state and can run in any order.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IDataCompassService;
import com.valratix.saledian.merchant.mappers.FinanceMapper;
import com.valratix.saledian.merchant.mappers.PosPaymentRecordsMapper;
import com.valratix.saledian.merchant.mappers.QrcodeGatheringMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DataCompassService implements IDataCompassService {

  @Resource
  private FinanceMapper financeMapper;

  @Resource
  private UsersMapper usersMapper;

  @Resource
  private PosPaymentRecordsMapper posPaymentRecordsMapper;

  @Resource
  private QrcodeGatheringMapper qrcodeGatheringMapper;

  /**
   * 按天数获取收入来源（全部、线上、线下）
   */
  @Override
  public HashMap<String, Object> getIncomeSourceDataCompass(Integer uid, String token, String storeId, int day) {
    // 筛选门店为空不允许
    if (CommonUtils.isEmpty(storeId)) {
      // When CommonUtils.isEmpty judges the store string empty, the caller gets null rather than a
      // map with zero totals.
      return null;
    }
    // 解析storeId即可，可能是一个对象、也可能是数组
    String[] stores = storeId.split(",");

    // Trimming lets input such as "1, 2" give clean ids for every helper. The offline helper also
    // parses each id as an Integer. The token is then parsed with new Integer for each helper, so
    // a non-numeric token throws NumberFormatException before any query runs.
    for (int i = 0; i < stores.length; i++) {
      stores[i] = stores[i].trim();
    }

    // 收入来源--全部
    HashMap<String, Object> totalIncomeSourceByIncomeSource = getTotalIncomeSourceByIncomeSource(
        new Integer(token), stores, day);
    // 收入来源--线上
    HashMap<String, Object> onlineIncomeSourceByIncomeSource = getOnlineIncomeSourceByIncomeSource(
        new Integer(token), stores, day);
    // 收入来源--线下
    HashMap<String, Object> liveIncomeSourceByIncomeSource = getLiveIncomeSourceByIncomeSource(
        new Integer(token), stores, day);

    // The uid argument plays no part in any of the three sub-results.
    HashMap<String, Object> returnMap = new HashMap<String, Object>();
    returnMap.put("total", totalIncomeSourceByIncomeSource);
    returnMap.put("online", onlineIncomeSourceByIncomeSource);
    returnMap.put("live", liveIncomeSourceByIncomeSource);

    return returnMap;
  }

  @Override
  public HashMap<String, Object> getTotalIncomeSourceByIncomeSource(Integer token, String[] storeId, int day) {
    // Result rows for the online group and then the offline group.
    List<HashMap<String, Object>> resultList = new ArrayList<HashMap<String, Object>>();
    // 获取的交易类型数组
    Integer[] types = {
        3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14
    };
    // 获取用户token在一段时间内的交易金额、总数
    HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);
    params.put("stores", storeId);
    params.put("token", token);
    params.put("types", types);

    List<Map<String, Object>> list = financeMapper.getIncomeCountByTokenAndTypesAndTimestamp(params);
    // 将List转换为HashMap，并且使用字段值作为key 并补全
    HashMap<String, Object> map = FSUtils.map2ListAndFullZero(list, types, "type", "total");
    // 总和
    long total = 0;
    // Sums the counts under every key of the map, so the total spans all requested types. A zero
    // total returns an empty data list before any division by it.
    Set<String> keySet = map.keySet();
    for (String key : keySet) {
      total += ((Number) map.get(key)).longValue();
    }

    HashMap<String, Object> temp = new HashMap<String, Object>();
    temp.put("total", total);
    if (0 == total) {
      temp.put("data", new ArrayList<HashMap<String, Object>>());
      return temp;
    }

    // 线上交易类型 5 到 14
    HashMap<String, Object> onlineMap = new HashMap<String, Object>();
    long onlineTotal = 0;
    // Each lookup unboxes the value stored under the type's decimal string, so a key missing from
    // the map throws NullPointerException.
    onlineTotal += ((Number) map.get("5")).longValue();
    onlineTotal += ((Number) map.get("6")).longValue();
    onlineTotal += ((Number) map.get("7")).longValue();
    onlineTotal += ((Number) map.get("8")).longValue();
    onlineTotal += ((Number) map.get("9")).longValue();
    onlineTotal += ((Number) map.get("10")).longValue();
    onlineTotal += ((Number) map.get("11")).longValue();
    onlineTotal += ((Number) map.get("12")).longValue();
    onlineTotal += ((Number) map.get("13")).longValue();
    onlineTotal += ((Number) map.get("14")).longValue();
    // The share is a double ratio rounded half-up to two places. For example, 2 online out of 3
    // gives 0.666..., which becomes 0.67.
    onlineMap.put("percent",
        new BigDecimal(Long.valueOf(onlineTotal).doubleValue() / total / 1.00).setScale(2, BigDecimal.ROUND_HALF_UP));
    onlineMap.put("total", onlineTotal);
    onlineMap.put("type", "线上交易");
    resultList.add(onlineMap);

    HashMap<String, Object> liveMap = new HashMap<String, Object>();
    long liveTotal = 0;
    liveTotal += ((Number) map.get("3")).longValue();
    liveTotal += ((Number) map.get("4")).longValue();
    liveMap.put("total", liveTotal);
    // Offline takes the complement of the rounded online share, so the two add up to 1; with
    // online at 0.67, offline becomes 0.33. When offline is zero, the shares become the plain
    // integers 0 and 1, so percent then holds an Integer instead of a BigDecimal.
    if (liveTotal != 0) {
      liveMap.put(
          "percent",
          new BigDecimal(1 - ((BigDecimal) onlineMap.get("percent")).doubleValue()).setScale(2,
              BigDecimal.ROUND_HALF_UP));
    } else {
      liveMap.put("percent", 0);
      onlineMap.put("percent", 1);
    }
    liveMap.put("type", "线下交易");
    resultList.add(liveMap);

    temp.put("data", resultList);

    return temp;
  }

  @Override
  public HashMap<String, Object> getOnlineIncomeSourceByIncomeSource(Integer token, String[] storeId, int day) {
    // Reports each online type as its own row, with its count and its share of the online total
    // only.
    List<HashMap<String, Object>> resultList = new ArrayList<HashMap<String, Object>>();
    // 获取的交易类型数组
    Integer[] types = {
        5, 6, 7, 8, 9, 10, 11, 12, 13, 14
    };
    // 获取用户token在一段时间内的交易金额、总数
    HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);
    params.put("stores", storeId);
    params.put("token", token);
    params.put("types", types);

    List<Map<String, Object>> list = financeMapper.getIncomeCountByTokenAndTypesAndTimestamp(params);
    // 将List转换为HashMap，并且使用字段值作为key 并且补全
    HashMap<String, Object> map = FSUtils.map2ListAndFullZero(list, types, "type", "total");
    // 总和
    long total = 0;
    Set<String> keySet = map.keySet();
    for (String key : keySet) {
      total += ((Number) map.get(key)).longValue();
    }

    HashMap<String, Object> temp = new HashMap<String, Object>();
    temp.put("total", total);
    if (0 == total) {
      temp.put("data", new ArrayList<HashMap<String, Object>>());
      return temp;
    }

    // Rows follow the HashMap iteration order of the type strings, not numeric order. The list
    // then passes through FSUtils.checkAndUpdatePercent on the percent key before it is stored.
    for (String k : keySet) {
      HashMap<String, Object> t = new HashMap<String, Object>();
      t.put("type", k);
      t.put("total", map.get(k));
      t.put("percent", FSUtils.getPercent(new BigDecimal(map.get(k).toString()), new BigDecimal(total)));
      resultList.add(t);
    }

    temp.put("data", FSUtils.checkAndUpdatePercent(resultList, "percent"));

    return temp;
  }

  @Override
  public HashMap<String, Object> getLiveIncomeSourceByIncomeSource(Integer token, String[] storeId, int day) {
    // 获取storeId数组下的所有uids
    HashMap<String, Object> params = new HashMap<String, Object>();
    params.put("token", token);
    // Each store id is trimmed and parsed, so a non-numeric entry throws NumberFormatException.
    List<Integer> storeList = new ArrayList<Integer>();
    for (String s : storeId) {
      storeList.add(new Integer(s.trim()));
    }
    params.put("array", storeList);
    // Maps the stores to user ids under this token. With no users the method returns at once with
    // a total of Integer 0, while its other paths store a long.
    List<Integer> idListByStoreId = usersMapper.getIdListByStoreId(params);
    if (CommonUtils.isEmpty(idListByStoreId)) {
      HashMap<String, Object> tHashMap = new HashMap<String, Object>();
      tHashMap.put("total", 0);
      tHashMap.put("data", new ArrayList<HashMap<String, Object>>());
      return tHashMap;
    }

    // 获取用户token在一段时间内的交易金额、总数
    HashMap<String, Object> timeParams = TimeUtil.getTimeByFirstLast(day);
    timeParams.put("token", token);
    timeParams.put("uids", idListByStoreId);

    // 订单总量
    List<HashMap<String, Object>> orderCountByTokenAndUidsAndTimestamp = posPaymentRecordsMapper
        .getOrderCountByTokenAndUidsAndTimestamp(timeParams);

    // Adds up the total column of every row returned for those users. A zero sum returns an empty
    // data list before any division.
    long t = 0;
    for (HashMap<String, Object> hashMap : orderCountByTokenAndUidsAndTimestamp) {
      t += ((Number) hashMap.get("total")).longValue();
    }
    HashMap<String, Object> liveIncomeTotal = new HashMap<String, Object>();
    liveIncomeTotal.put("total", t);
    if (0 == t) {
      liveIncomeTotal.put("data", new ArrayList<HashMap<String, Object>>());
      return liveIncomeTotal;
    }

    // 计算占比
    for (HashMap<String, Object> hashMap : orderCountByTokenAndUidsAndTimestamp) {
      // Adds the percent entry to the mapper's own row maps in place, so those same maps become
      // the data list.
      hashMap
          .put("percent", FSUtils.getPercent(new BigDecimal(hashMap.get("total").toString()), new BigDecimal(t)));
    }

    liveIncomeTotal.put("data",
        FSUtils.checkAndUpdatePercent(orderCountByTokenAndUidsAndTimestamp, "percent"));

    return liveIncomeTotal;
  }

  @SuppressWarnings("unchecked")
  @Override
  public HashMap<String, Object> getIncomeSourceDataCompass_Refact(String token, int day, String storeId) {
    // Store ids are parsed as they are, without trimming. "1,2" gives [1, 2], while "1, 2" throws
    // NumberFormatException. The token stays a String on this path.
    String[] storeArr = storeId.split(",");
    List<Integer> stores = new ArrayList<Integer>();
    for (String string : storeArr) {
      stores.add(new Integer(string));
    }
    // Results go under the same three keys that the first entry point uses.
    HashMap<String, Object> resultMap = new HashMap<String, Object>();
    // 收入来源--全部
    HashMap<String, Object> totalData = getIncomeSourceDataCompassByTotal_Refact(token, day, stores);
    resultMap.put("total", totalData);

    // 收入来源--开始对线下交易
    HashMap<String, Object> liveodata = getIncomeSourceDataCompassByLive_Refact(token, day, stores);
    resultMap.put("live", liveodata);

    // 收入来源--开始对线上交易
    HashMap<String, Object> onlinedata = getIncomeSourceDataCompassByOnline_Refact(token, day, stores);
    resultMap.put("online", onlinedata);

    return resultMap;
  }

  /**
   * 返回使用一段时间（天）内的用户token在所有的门店stores的总交易量、并按照线上、线下分类
   * 
   * @param token
   * @param day
   * @param stores
   * @return
   */
  @SuppressWarnings("unchecked")
  @Override
  public HashMap<String, Object> getIncomeSourceDataCompassByTotal_Refact(String token, int day,
      List<Integer> stores) {
    // 在一段时间内的用户是线上的交易总额
    HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);
    // The same map, selectType 2 included, is also passed to the QR-code and POS total queries
    // below.
    params.put("token", token);
    params.put("stores", stores);
    params.put("selectType", 2);
    Long onlineTotal = financeMapper.getTrascationTotalBySelectTypeAndTokenAndTime(params);
    // A null sum becomes 0, so the additions below never unbox null.
    onlineTotal = CommonUtils.isEmpty(onlineTotal) ? 0L : onlineTotal.longValue();

    // 在一段时间内用户线下交易总额
    Long liveTotal1 = qrcodeGatheringMapper.getTranscatonTotalByTokenAndDay(params);
    Long liveTotal2 = posPaymentRecordsMapper.getTranscatonTotalByTokenAndDay(params);
    Long liveTotal = (CommonUtils.isEmpty(liveTotal1) ? 0L : liveTotal1.longValue())
        + (CommonUtils.isEmpty(liveTotal2) ? 0L : liveTotal2.longValue());

    // For example, 300 online and 100 offline give a total of 400, which then serves as the
    // divisor for both shares.
    Long total = onlineTotal + liveTotal;

    HashMap<String, Object> resultMap = new HashMap<String, Object>();
    resultMap.put("total", total);

    HashMap<String, Object> onlineMap = new HashMap<String, Object>();
    onlineMap.put("total", onlineTotal);
    onlineMap.put("type", "线上交易");
    onlineMap.put("percent",
        FSUtils.getPercent(new BigDecimal(onlineTotal.longValue()), new BigDecimal(total.longValue())));

    HashMap<String, Object> liveMap = new HashMap<String, Object>();
    liveMap.put("total", liveTotal);
    liveMap.put("type", "线下交易");
    liveMap.put("percent",
        FSUtils.getPercent(new BigDecimal(liveTotal.longValue()), new BigDecimal(total.longValue())));

    // Data always holds two rows, online first, even when the total is zero, unlike the zero-total
    // shortcuts elsewhere in this class.
    List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    list.add(onlineMap);
    list.add(liveMap);
    resultMap.put("data", list);

    return resultMap;
  }

  /**
   * 获取一段时间（天）内的该用户token在所有门店stores内的线上交易详细分类
   * 
   * @param token
   * @param day
   * @param stores
   * @return
   */
  @SuppressWarnings("unchecked")
  @Override
  public HashMap<String, Object> getIncomeSourceDataCompassByOnline_Refact(String token, int day,
      List<Integer> stores) {
    HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);
    params.put("token", token);
    params.put("selectType", 2);
    params.put("stores", stores);
    List<HashMap<String, Object>> list = financeMapper.getTrascationTotalGroupBySelectTypeAndTokenAndTime(params);

    // No fixed type list is passed here, unlike map2ListAndFullZero in the first online method.
    HashMap<String, Object> map = FSUtils.listToHashMap(list, "type", "total");
    // 总和
    long total = 0;
    Set<String> keySet = map.keySet();
    for (String key : keySet) {
      total += ((Number) map.get(key)).longValue();
    }

    HashMap<String, Object> temp = new HashMap<String, Object>();
    temp.put("total", total);
    if (0 == total) {
      temp.put("data", new ArrayList<HashMap<String, Object>>());
      return temp;
    }

    List<HashMap<String, Object>> resultList = new ArrayList<HashMap<String, Object>>();
    for (String k : keySet) {
      HashMap<String, Object> t = new HashMap<String, Object>();
      t.put("type", k);
      t.put("total", map.get(k));
      t.put("percent", FSUtils.getPercent(new BigDecimal(map.get(k).toString()), new BigDecimal(total)));
      resultList.add(t);
    }

    temp.put("data", FSUtils.checkAndUpdatePercent(resultList, "percent"));

    return temp;
  }

  /**
   * 返回一段时间（天）内该用户token在所有门店stores的线下交易详细分类
   * 
   * @param token
   * @param day
   * @param stores
   * @return
   */
  @SuppressWarnings("unchecked")
  @Override
  public HashMap<String, Object> getIncomeSourceDataCompassByLive_Refact(String token, int day,
      List<Integer> stores) {
    HashMap<String, Object> params = TimeUtil.getTimeByFirstLast(day);
    params.put("token", token);
    params.put("stores", stores);

    // The total comes from two separate sum queries, each null counting as 0, not from adding up
    // the rows built below.
    Long liveTotal1 = qrcodeGatheringMapper.getTranscatonTotalByTokenAndDay(params);
    Long liveTotal2 = posPaymentRecordsMapper.getTranscatonTotalByTokenAndDay(params);
    Long total = (CommonUtils.isEmpty(liveTotal1) ? 0L : liveTotal1.longValue())
        + (CommonUtils.isEmpty(liveTotal2) ? 0L : liveTotal2.longValue());

    List<HashMap<String, Object>> qrcode = qrcodeGatheringMapper.getTranscatonByTokenAndDay(params);
    List<HashMap<String, Object>> pos = posPaymentRecordsMapper.getTranscatonByTokenAndDay(params);

    HashMap<String, Object> qrcodeMap = FSUtils.listToHashMap(qrcode, "source", "total");
    HashMap<String, Object> posMap = FSUtils.listToHashMap(pos, "source", "total");
    // Always emits these four source rows in this order. Each row combines its QR-code and POS
    // totals, with zero for a source missing from either map. There is no zero-total shortcut
    // before getPercent.
    String[] keys = {
        "APP收银台",
        "API收银台",
        "POS机",
        "WEB收银台"
    };
    List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
    for (String key : keys) {
      HashMap<String, Object> map = new HashMap<String, Object>();
      // Values are read through toString, so whatever numeric type the mapper returns parses into
      // a Long. For example, 120 from QR-code and 30 from POS give 150.
      Long qLong = CommonUtils.isEmpty(qrcodeMap.get(key)) ? 0L : new Long(qrcodeMap.get(key).toString())
          .longValue();
      Long pLong = CommonUtils.isEmpty(posMap.get(key)) ? 0L : new Long(posMap.get(key).toString())
          .longValue();
      Long t = qLong + pLong;
      map.put("total", t);
      map.put("percent", FSUtils.getPercent(new BigDecimal(t.longValue()), new BigDecimal(total.longValue())));
      map.put("source", key);

      list.add(map);
    }

    HashMap<String, Object> resultMap = new HashMap<String, Object>();
    resultMap.put("total", total);
    resultMap.put("data", list);
    return resultMap;
  }

}
