/*
 * Serves home-page notices and a city-grouped list of recommended stores as maps of plain values.
 * getSysNotic pages the notices whose time window contains the current second and formats their
 * start times. getAppSysNotic takes the highest-id notice that has status 1, platform 2 and has
 * not yet ended, and wraps it in a result/msg envelope with a URL. getRecommendStoreList groups
 * the stores by city and sorts the groups. The methods share only the injected mappers, and each
 * PageHelper call must come right before the query it should page.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleSysnoticeService;
import com.valratix.saledian.merchant.mappers.LifeCircleNoticerelMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleSysnoticeMapper;
import com.valratix.saledian.merchant.mappers.ProvinceMapper;
import com.valratix.saledian.merchant.model.LifeCircleSysnotice;
import com.valratix.saledian.merchant.model.Province;
import com.valratix.saledian.merchant.model.example.LifeCircleSysnoticeExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.springframework.stereotype.Service;

/**
 * @title PC端首页公告
 * @package com.valratix.saledian.merchant.core.impl.lifeCircle
 */
@Service
public class LifeCircleSysnoticeService implements ILifeCircleSysnoticeService {
    @Resource
    private LifeCircleSysnoticeMapper lifeCircleSysnoticeMapper;

    @Resource
    private LifeCircleNoticerelMapper lifeCircleNoticerelMapper;

    @Resource
    private LifeCircleStoreMapper lifeCircleStoreMapper;
    @Resource
    private ProvinceMapper provinceMapper;
    /**
     * PC端首页公告列表
     *
     * @param pageNum
     * @param pageSize
     */
    @Override
    public List<HashMap<String, Object>> getSysNotic(Integer pageNum, Integer pageSize) {
        LifeCircleSysnoticeExample example = new LifeCircleSysnoticeExample();
        // The current time in whole seconds since the epoch, built through a string round-trip so
        // that it compares with the Integer second columns; for example, 1700000000123 ms becomes
        // 1700000000.
        Integer now = new Integer(DateTime.now().getMillis()/1000 + "");

        // Both bounds are strict, so a notice that starts or ends exactly at this second is left
        // out.
        example.or().andStartTimeLessThan(now).andEndTimeGreaterThan(now);
        example.setOrderByClause(" create_time desc");
        // PageHelper pages the next query run on this thread, so no other query may run between
        // this line and the select.
        PageHelper.startPage(pageNum, pageSize);
        List<LifeCircleSysnotice> lifeCircleSysnotices = lifeCircleSysnoticeMapper.selectByExample(example);
        List<HashMap<String,Object>> sysNoticList = new ArrayList<>();
        // Returns null rather than an empty list when nothing matches, so callers must check for
        // null.
        if(CommonUtils.isEmpty(lifeCircleSysnotices)) return null;

        for (LifeCircleSysnotice lifeCircleSysnotice : lifeCircleSysnotices) {
            HashMap<String,Object> temp = new HashMap<>();
            temp.put("id",lifeCircleSysnotice.getId());
            temp.put("content",lifeCircleSysnotice.getContent());
            // The start time is stored in seconds and is multiplied by 1000 to get milliseconds
            // for Joda; a null start time would throw on unboxing.
            temp.put("startTime",new DateTime(lifeCircleSysnotice.getStartTime().longValue() * 1000).toString("yyyy/MM/dd HH:mm"));
            sysNoticList.add(temp);
        }
        return sysNoticList;
    }


    @Override
    public List<HashMap<String, Object>> getRecommendStoreList(Integer uid) {
        List<HashMap<String, Object>> storeList = lifeCircleStoreMapper.getRecommendStoreList(uid);
        Multimap<String, Object> multimap = ArrayListMultimap.create();
        for (HashMap<String, Object> hashMap : storeList) {
            Object object = hashMap.get("cityName");
            // Stores whose cityName is empty are grouped under this default label.
            String cityName = "其它";
            if(CommonUtils.isNotEmpty(object)){
            	cityName = object.toString();
            	// When the city is named "市辖区", the province found by provinceCode gives the group
            	// name. If no province matches, the label stays "市辖区". A null provinceCode would
            	// throw here.
            	if("市辖区".equals(cityName)){//判断直辖市
            		Province province = new Province();
            		province.setCode(hashMap.get("provinceCode").toString());
            		Province one = provinceMapper.selectOne(province);
            		if(one != null){
            			cityName = one.getName();
            		}
            	}
			}
            HashMap<String, Object> tt = new HashMap<>();
            tt.put("id",hashMap.get("id"));
            // The name must be non-null. A non-empty branch is appended in parentheses, so "A"
            // with branch "B" becomes "A(B)".
            String storeName = hashMap.get("name").toString();
            if(CommonUtils.isNotEmpty(hashMap.get("branchName"))){
            	String branchName = hashMap.get("branchName").toString();
            	storeName = storeName+"("+branchName+")";
            }
            tt.put("name",storeName);
            // Within each city, the multimap keeps stores in query order and keeps duplicates.
            multimap.put(cityName, tt);
        }

        Multimap<String, Object> m = multimap;
        List<HashMap<String, Object>> list = Lists.newArrayList();
        // The key order of this multimap is unspecified; the sort below sets the final order.
        Set<String> keySet = m.keySet();
        for (String city : keySet) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("city",city);
            // The value stored here is the multimap's collection of stores for that city.
            hashMap.put("data",m.get(city));
            list.add(hashMap);
        }

        // Equal names compare as 0, "其它" always sorts last, and the other names sort descending by
        // String.compareTo (UTF-16 code units). For example, "B" comes before "A".
        Collections.sort(list, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                String city1 = o1.get("city").toString();
                String city = o2.get("city").toString();

                if(city1.equals(city)){
                    return 0;
                }
                if(city1.equals("其它")){
                    return 1;
                }
                if(city.equals("其它")){
                    return -1;
                }
                // "其它"排在最后，其余按城市名降序排列
                return -city1.compareTo(city);
            }
        });

        return list;
    }


    @Override
    public HashMap<String, Object> getAppSysNotic() {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","OK!");

        LifeCircleSysnoticeExample example = new LifeCircleSysnoticeExample();
        // Ordering by id desc and then offsetPage(0,1) returns at most the one highest-id match.
        example.setOrderByClause("id desc");
        // Unlike getSysNotic, the start time is not checked here; only end time after now, status
        // 1 and platform 2 are required.
        example.or().andStatusEqualTo(1).andEndTimeGreaterThan((int)TimeUtil.getNowTime()).andPlatformEqualTo(2);
        PageHelper.offsetPage(0,1);
        List<LifeCircleSysnotice> lifeCircleSysnotices = lifeCircleSysnoticeMapper.selectByExample(example);
        if (CommonUtils.isNotEmpty(lifeCircleSysnotices)){
            LifeCircleSysnotice lifeCircleSysnotice = lifeCircleSysnotices.get(0);
            resultMap.put("content", lifeCircleSysnotice.getContent());
        }else {
            // With no match, the success code is overwritten and no content key is set.
            resultMap.put("result", SaledianConstant.RESPONSE_NO_DATA_CODE);
            resultMap.put("msg", "没有数据！");

        }

        // The url is added whether or not a notice was found, and it is read from the hot-reload
        // config on each call.
        resultMap.put("url", SaledianConstant.HOT_RELOAD_CONFIG.merchantPage());
        return resultMap;

    }
}
