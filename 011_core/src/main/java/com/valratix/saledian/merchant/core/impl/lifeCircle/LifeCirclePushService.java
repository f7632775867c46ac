/*
 * Stores each merchant token's push preferences and sends a daily revenue ranking notice to
 * registered devices. The push record keeps a stores string that is either "-1" or a
 * comma-separated list of store ids. pushStoreByDay ranks yesterday's totals per token, turns each
 * rank into a percentage of the user count, and pushes one message per registered device.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.JPushUtil;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCirclePushService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.mappers.LifeCirclePushStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCirclePushStore;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.springframework.stereotype.Service;

@Service
public class LifeCirclePushService implements ILifeCirclePushService {

	@Resource
	private LifeCirclePushStoreMapper lifeCirclePushStoreMapper;
	@Resource
	private LifeCircleStoreMapper lifeCircleStoreMapper;
	@Resource
	private LifeCircleFinanceMapper lifeCircleFinanceMapper;
	@Resource
	private CashierLoginMapper cashierLoginMapper;
	@Resource
	private IUsersService usersService;

	@Override
	public boolean updatePushStoreByToken(String stores, String token) {
		lifeCircleStoreMapper.getStoreIdListByToken(token);
		LifeCirclePushStore pushStore = new LifeCirclePushStore();
		pushStore.setToken(token);
		LifeCirclePushStore store = lifeCirclePushStoreMapper.selectOne(pushStore );
		// 更新到数据库
		if (CommonUtils.isNotEmpty(store)) {
			LifeCirclePushStore pushStore1 = new LifeCirclePushStore();
			pushStore1.setId(store.getId());
			pushStore1.setStores(stores);
			return lifeCirclePushStoreMapper.updateByPrimaryKeySelective(pushStore1) > 0 ? true : false;
		} else {
			pushStore.setStores(stores);
			return lifeCirclePushStoreMapper.insertSelective(pushStore) > 0 ? true : false;
		}
	}

	@Override
	public boolean isPushStore(String storeId, String token) {
		LifeCirclePushStore pushStore = new LifeCirclePushStore();
		pushStore.setToken(token);
		LifeCirclePushStore pushStore1=lifeCirclePushStoreMapper.selectOne(pushStore );
		//为空表示没有设置过，默认返回权限（推送权限）
		if(CommonUtils.isNotEmpty(pushStore1)) {
			String stores=pushStore1.getStores();
			//为-1表示不推送
			if("-1".equals(stores)) {
				return false;
			}
			String[] split = stores.split(",");
			List<String> list=Arrays.asList(split);
			//包含在白名单中表示需要推送
			if(list.contains(storeId)) {
				return true;
			}else {
				return false;
			}
		}
		return true;
	}

	@Override
	public void pushStoreByDay() {
		//昨天
		DateTime yestday=DateTime.now().plusDays(-1);
		//获取开始时间戳
		long min=yestday.hourOfDay().withMinimumValue().minuteOfHour().withMinimumValue().secondOfMinute().withMinimumValue().getMillis()/1000;
		//获取结束时间戳
		long max=yestday.hourOfDay().withMaximumValue().minuteOfHour().withMaximumValue().secondOfMinute().withMaximumValue().getMillis()/1000;
		//获取按照流水降序排列的账单
		List<Map<String,Object>> list=lifeCircleFinanceMapper.getYesterdayRanking(Integer.parseInt(min+""), Integer.parseInt(max+""));
		//获取总收银员数量
		Integer userCount=usersService.getUserCount();
		//总收银员当成100%的情况下，每一个对应商家的百分比
		HashMap<String, Object> dataMap=Maps.newHashMap();
		//流水从高到低
		List<String> tokenList=Lists.newArrayList();
		for(int i=0;i<list.size();i++) {
			Map<String,Object> map=list.get(i);
			int rank=i+1;
			//每一个对应的百分比，从100%开始
			int value=(int) ((userCount-rank+1)*1.0/userCount*100);
			tokenList.add(map.get("token").toString());
			//格式： 百分比：昨天总流水
			dataMap.put(map.get("token").toString(), value+"%:"+map.get("total").toString());
		}
		//准备推送数据
		List<HashMap<String,Object>> pushList=Lists.newArrayList();
		//获取所有注册手机信息
		List<CashierLogin> registerMap=cashierLoginMapper.getRegisterByLifeCircle();
		for (CashierLogin cashierLogin : registerMap) {
			HashMap<String,Object> hashMap=Maps.newHashMap();
			hashMap.put("token", cashierLogin.getToken());
			hashMap.put("mobile_type",cashierLogin.getPlatform());
			hashMap.put("registart",cashierLogin.getRegistrationid());
			String token=cashierLogin.getToken().toString();
			// Tokens with no finance row yesterday get "0%" and money "0".
			if (tokenList.contains(token)) {
				String s=dataMap.get(token).toString();
				String[] split=s.split(":");
				hashMap.put("per", split[0]);
				hashMap.put("money", split[1]);
			}else {
				hashMap.put("per", "0%");
				hashMap.put("money", "0");
			}
			pushList.add(hashMap);
		}
		//推送
		for(HashMap<String,Object> hashMap:pushList) {
			String registart=hashMap.get("registart").toString();
			// Sends one notice per registration id, with yesterday's money and percentage filled
			// in and the stored platform passed as a byte.
			new JPushUtil().sendJpush(Lists.newArrayList(registart), "昨日生活圈为你带来收入"+hashMap.get("money").toString()+"元，超越了"+hashMap.get("per").toString()+"的商户，今日继续努力噢！", null, (byte)hashMap.get("mobile_type"));
		}
	}

}
