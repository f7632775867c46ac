/*
 * Serves red-packet templates for a merchant. It lists templates for the merchant token found in a
 * Redis-cached cashier login, closes templates, and creates templates with one bridge row per
 * store. It also builds store lists and redeemed-order views. Optional paging is applied with
 * PageHelper.startPage just before the mapper query it should limit. Order list and detail views
 * are built as maps, and dealType and putUserData fill the same keys in both.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRedPacketService;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDiscountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRedpacketBridgeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRedpacketTplMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleUserMapper;
import com.valratix.saledian.merchant.mappers.ProvinceMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleRedpacketBridge;
import com.valratix.saledian.merchant.model.LifeCircleRedpacketTpl;
import com.valratix.saledian.merchant.model.LifeCircleStore;
import com.valratix.saledian.merchant.model.LifeCircleUser;
import com.valratix.saledian.merchant.model.Province;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleRedPacketService implements ILifeCircleRedPacketService {
	@Resource
	private LifeCircleRedpacketBridgeMapper lifeCircleRedpacketBridgeMapper;
	@Resource
	private LifeCircleStoreMapper lifeCircleStoreMapper;
	@Resource
	private LifeCircleUserMapper lifeCircleUserMapper;
	@Resource
	private LifeCircleDiscountMapper lifeCircleDiscountMapper;
	@Resource
	private LifeCircleRedpacketTplMapper lifeCircleRedpacketTplMapper;
	@Resource
	private LifeCircleConsumeMapper lifeCircleConsumeMapper;
	@Resource
	private UsersMapper usersMapper;
	@Resource
	private ProvinceMapper provinceMapper;
	@Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;
	@Override
	public List<LifeCircleRedpacketTpl> getRedPacketListByAccessToken(String accessToken, Integer page, Integer pageSize) {
		 // The access token must have a CashierLogin cached in Redis; its token field is the
		 // merchant key that the template query filters on.
		 CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		 String token = cashierLogin.getToken();
		// Paging applies only when both page and pageSize are given. startPage limits the next
		// query run on this thread, so it must stay directly before the mapper call.
		if(page!=null&&pageSize!=null){
		PageHelper.startPage(page,pageSize);
		}
		List<LifeCircleRedpacketTpl> list= lifeCircleRedpacketTplMapper.getRedPacketListByToken(token);
		return list;
	}
	@Override
	public List<LifeCircleRedpacketTpl> getALLRedPacketListByAccessToken(String accessToken, Integer page, Integer pageSize) {
		 CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		 String token = cashierLogin.getToken();
		if(page!=null&&pageSize!=null){
		PageHelper.startPage(page,pageSize);
		}
		List<LifeCircleRedpacketTpl> list= lifeCircleRedpacketTplMapper.getAllRedPacketListByToken(token);
		return list;
	}
	@Override
	public int closeRedPacket(Integer id) {
		LifeCircleRedpacketTpl tpl=lifeCircleRedpacketTplMapper.selectByPrimaryKey(id);
		// Status 0 marks an already closed template. In that case -122 is returned instead of a
		// row count and nothing is written.
		if(tpl.getRedStatus()==0){
			return -122;
		}
		tpl.setRedStatus(0);
		// The invalid time is stored as Unix seconds.
		tpl.setInvalidTime((int) (System.currentTimeMillis()/1000));
		return lifeCircleRedpacketTplMapper.updateByPrimaryKeySelective(tpl);
	}
	@Override
	public HashMap<String, Object> getStatisticalData(String accessToken,
			List<LifeCircleRedpacketTpl> list) {
		// Counts are summed only over the passed list, so an empty list gives 0 and 0. Revenue is
		// queried separately for the whole merchant token.
		int receive_num=0;//累计领取
		int use_num=0;	 //累计使用
		BigDecimal  revenue ;	//累计营收
		for (LifeCircleRedpacketTpl tpl : list) {
			receive_num+=tpl.getReceiveNum();
			use_num+=tpl.getUseNum();
		}
		HashMap<String, Object> hashMap=new HashMap<>();
		
		hashMap.put("receive_num", receive_num);
		hashMap.put("use_num", use_num);
		// getToken parses the cached token as an int, and +"" turns it back into a string; a
		// non-numeric token makes Integer.valueOf throw NumberFormatException.
		revenue = lifeCircleConsumeMapper.selectRedpacketOrderTotakByToken(getToken(accessToken)+"");
		// The value type differs by case: no revenue gives Double 0.0, otherwise a BigDecimal
		// rounded half-up to two places, e.g. 12.345 becomes 12.35.
		hashMap.put("revenue", revenue==null?Double.valueOf(0.0):revenue.setScale(2, BigDecimal.ROUND_HALF_UP));
		return hashMap;
	}
	@Override
	public List<String> getShopsByRedPacketId(Integer redpacket_id) {
		// One store lookup per bridge row; names keep bridge order, including any repeats.
		List<LifeCircleRedpacketBridge> list=lifeCircleRedpacketBridgeMapper.selectByRedPacketId(redpacket_id);
		List<String> stringList=new ArrayList<>();
		for (LifeCircleRedpacketBridge bridge : list) {
			LifeCircleStore store = lifeCircleStoreMapper.selectByPrimaryKey(bridge.getStoreId());
			stringList.add(store.getStoreName());
		}
		return stringList;
	}
	@Override
	public List<Integer> getShopsIdByRedPacketId(Integer id) {
		// Same walk as getShopsByRedPacketId, but collects the store ids from the loaded store
		// rows; getStoresByToken uses it to exclude bound stores.
		List<LifeCircleRedpacketBridge> list=lifeCircleRedpacketBridgeMapper.selectByRedPacketId(id);
		List<Integer> idList=new ArrayList<>();
		for (LifeCircleRedpacketBridge bridge : list) {
			LifeCircleStore store =  lifeCircleStoreMapper.selectByPrimaryKey(bridge.getStoreId());
			idList.add(store.getStoreId());
		}
		return idList;
	}
	@Override
	public Integer addRedPacket(LifeCircleRedpacketTpl tpl, String[] shops) {
		//获取单条店铺  截取店铺的名字 
		if(shops.length==1){
			LifeCircleStore store = lifeCircleStoreMapper.selectByPrimaryKey(Integer.parseInt(shops[0]));
			tpl.setStoreInfo(store.getStoreName());
		}else{
			//超过一家 设置为"N家门店"
			tpl.setStoreInfo(shops.length+"家门店");
		}
		// The template is inserted first because each bridge reads tpl.getId(), so the id must be
		// set on tpl by then. Only the template insert count is returned.
		int insert = lifeCircleRedpacketTplMapper.insert(tpl);
		LifeCircleRedpacketBridge bridge=null;
		for (String shop : shops) {
			bridge=new LifeCircleRedpacketBridge();
			bridge.setUid(tpl.getUid());
			bridge.setToken(tpl.getToken());
			bridge.setRedpacketId(tpl.getId());
			bridge.setStoreId(Integer.parseInt(shop));
			// Bridge rows are always written with children id 0.
			bridge.setChildrenId(0);
			lifeCircleRedpacketBridgeMapper.insertSelective(bridge);
		}	
		return insert;
	}
	@Override
	public List<HashMap<String, Object>> getStoresByToken(String accessToken, Integer token) {
		// 查询token下的门店列表
		List<HashMap<String, Object>> shopList = lifeCircleStoreMapper.getStoresByToken(token);
		// 查询全部红包，根据红包的状态筛选
		List<Integer> idList=new ArrayList<Integer>();
		//获取所有红包
		List<LifeCircleRedpacketTpl> redPacketList = getALLRedPacketListByAccessToken(accessToken,null,null);
		//收集启用中的红包所关联的门店
		for (LifeCircleRedpacketTpl tpl : redPacketList) {
			//判断红包状态
			if(tpl.getRedStatus()==1){
				// Collects the stores of every enabled template (status 1). Templates come from
				// the access token's merchant, while the store list above uses the token argument.
				idList.addAll(getShopsIdByRedPacketId(tpl.getId()));
			}
		}
		List<HashMap<String, Object>> shopListScreen=new ArrayList<>();
		for (HashMap<String, Object> map : shopList) {
			// Keeps only stores bound to no enabled template; store_id is parsed to int so it
			// matches the Integer ids.
			if(!idList.contains(Integer.parseInt(map.get("store_id").toString()))){
				shopListScreen.add(map);
			}
		}
		return shopListScreen;
	}
	@Override
	public Integer getDiscount(Integer store_id) {
		return lifeCircleDiscountMapper.selectDiscountByToken(store_id);
	}
	@Override
	public String getStoreNameByStoreId(Integer store_id) {
		return lifeCircleStoreMapper.getStoreNameById(store_id);
	}
	public int getToken(String accessToken){
		 CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
		 return Integer.valueOf(cashierLogin.getToken());
	}
	@Override
	public List<HashMap<String, Object>> getHasRedpacketStore(String token) {
		
		// 查询所有可优惠的门店
		List<HashMap<String, Object>> canDiscountStore = Lists.newArrayList();
		// The bridge list holds store ids as strings, so each store's "id" is compared via
		// toString.
		canDiscountStore = lifeCircleStoreMapper.getLifeCircleStoreDiscountingList(token);
		// 获取已设置红包的所有门店
		List<String> redPacketListByToken = lifeCircleRedpacketBridgeMapper.getHasRedpacketStoreList(token);
		List<String> canDiscountStoreID = Lists.newArrayList();
		// 减法，去除在canDiscountStore中已经设置了红包的门店(redPacketListByToken)
		if(null != redPacketListByToken){
			for(int i=0;i<canDiscountStore.size();i++){
				HashMap<String, Object> hashMap = canDiscountStore.get(i);
				if(redPacketListByToken.contains(hashMap.get("id").toString())){
					// After a removal, i is set to -1 so the loop restarts at index 0 once
					// incremented, and no entry is skipped by the shift.
					canDiscountStore.remove(i);
					i=-1;
				}
			}
		}
		
		ArrayListMultimap<String, HashMap<String,Object>> storeByCityMultiMap = ArrayListMultimap.create();
	    for(HashMap<String, Object> hashMap: canDiscountStore){
	        Object cityObject = hashMap.get("cityName");
	        // Stores without a city go under "其它" (other). A city of "市辖区" (municipal district) is
	        // replaced by the province name found by provinceCode, and stays unchanged if no
	        // province matches.
	        String key = "其它";
	        if(CommonUtils.isNotEmpty(cityObject)){
	        	key = cityObject.toString();
	        	if("市辖区".equals(key)){
	        		Province province = new Province();
	        		province.setCode(hashMap.get("provinceCode").toString());
					Province one = provinceMapper.selectOne(province);
					if(one!=null){
						key = one.getName();
					}
	        	}
	        }
	        
	        // Output entries carry only id and name; a branch is appended in parentheses, e.g.
	        // name "A" with branch "B" gives "A(B)".
	        HashMap<String,Object> tt = new HashMap<String, Object>();
	        tt.put("id", hashMap.get("id"));
	        String name = hashMap.get("name").toString();
	        if(CommonUtils.isNotEmpty(hashMap.get("branchName"))){
	        	String branchName = hashMap.get("branchName").toString();
	        	name = name + "("+branchName+")";
	        }
	        tt.put("name", name);
	        
	        storeByCityMultiMap.put(key, tt);
	    }
	    
	    List<HashMap<String,Object>> list = Lists.newArrayList();
	    
	    Set<String> keySet = storeByCityMultiMap.keySet();
	    // Each distinct city becomes one group holding its stores under "data", in insertion
	    // order.
	    for(String city:keySet){
	    	HashMap<String,Object> hashMap = new HashMap<>();
	    	hashMap.put("city", city);
	    	hashMap.put("data", storeByCityMultiMap.get(city));
	    	list.add(hashMap);
	    }
	    
	    // Sort order puts "其它" last and other cities in descending string order.
	    Collections.sort(list,new Comparator<HashMap<String,Object>>(){
			@Override
			public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
				String city1=o1.get("city").toString();
				String city=o2.get("city").toString();
				if(city1.equals("其它")){
					return 1;
				}
				if(city.equals("其它")){
					return -1;
				}
				int compareTo = city1.compareTo(city);
				return -compareTo;
			}
			
		});
	    
	    
		return list;
	}
	/**
	 * Indexed by Calendar.DAY_OF_WEEK, which runs from 1 (Sunday) to 7, so index 0 is unused.
	 */
	private String[] WEEKS = new String[]{"","周日","周一","周二","周三","周四","周五","周六"};
	@Override
	public List<HashMap<String, Object>> getRedpacketOrder(Integer page,
			Integer pageSize, Integer id) {
		// Paging here is applied unconditionally, unlike the template lists.
		PageHelper.startPage(page,pageSize);
		List<LifeCircleConsume> list=lifeCircleConsumeMapper.selectRedpacketOrderTotalByRedId(id);//对应红包已领取
		List<HashMap<String,Object>> mapList=new ArrayList<HashMap<String,Object>>();
		for (LifeCircleConsume data : list) {
			HashMap<String, Object> map=new HashMap<>();
			Calendar calendar=Calendar.getInstance();
			// Pay time is in seconds; multiplying by 1000L gives milliseconds in long arithmetic.
			calendar.setTimeInMillis(data.getPayTime()*1000L);
			map.put("day", getDay(calendar)) ;
			map.put("week", WEEKS[calendar.get(Calendar.DAY_OF_WEEK)]);
			map.put("order_price",data.getOrderSumprice());
			map.put("id",data.getId());
			dealType(data,map);
			putUserData(map,data.getUserId());
			mapList.add(map);
		}
		return mapList;
	}
	// 返回类型:1会员充值2会员消费3公众号支付4APP支付5刷卡支付6扫码支付7其它
	
	public void dealType(LifeCircleConsume consume,HashMap<String,Object> resultMap){
		// Mode 2 wins first (type 1), then pay type 3 (type 2); otherwise consume type 1 to 4 maps
		// to 3 to 6 and anything else to 7. For example, mode 1, pay type 1, type 4 gives 6.
		int mode = consume.getMode();
		
		if(mode==2){
			resultMap.put("type", 1);
			resultMap.put("typeString", "会员充值");
		}else{
			int payType = consume.getPayType();
			if(3==payType){
				resultMap.put("type", 2);
				resultMap.put("typeString", "会员消费");
			}else{
				int type = consume.getType();
				
				if(1==type){
					resultMap.put("type", 3);
					resultMap.put("typeString", "公众号支付");
				}else if(2==type){
					resultMap.put("type", 4);
					resultMap.put("typeString", "APP支付");
				}else if(3==type){
					resultMap.put("type", 5);
					resultMap.put("typeString", "刷卡支付");
				}else if(4==type){
					resultMap.put("type", 6);
					resultMap.put("typeString", "扫码支付");
				}else{
					resultMap.put("type", 7);
					resultMap.put("typeString", "其它");
				}
				
				
			}
		}
		
		
	}
	@Override
	public HashMap<String, Object> getRedpacketOrderInfo(Integer id, String token) {
		List<LifeCircleConsume> list=lifeCircleConsumeMapper.selectByIdForRedOrder(id);
		HashMap<String, Object> resultMap=new HashMap<>();
		// Returns null when no row exists or the order's token differs from the caller's. Only the
		// first row is used.
		if(list.size()==0 || !token.equals(list.get(0).getToken())){
			return null;
		}else{
			LifeCircleConsume data = list.get(0);
			putUserData(resultMap,data.getUserId());
			resultMap.put("order_sn", data.getOrderSn());
			resultMap.put("order_price",data.getOrderPrice());
			resultMap.put("pay_status", data.getPayStatus());
			String time=CommonUtils.getFormatTime(data.getPayTime(), "yyyy-MM-dd HH:mm:ss");
			resultMap.put("pay_time", time);
			// Appends "折" and strips ".0" from the text, so a value printed as 8.0 becomes "8折".
			resultMap.put("discount", (data.getDiscount()+"折").replace(".0", ""));
			resultMap.put("order_sumprice", data.getOrderSumprice());
			resultMap.put("additional_price" , data.getAdditionalPrice());
			dealType(data,resultMap);
			String cashier_name = usersMapper.getUserNameById(data.getCashierId());
			// Stores the cashier's name under the cashier_id key, or an empty string when no name
			// is found.
			resultMap.put("cashier_id", cashier_name==null?"":cashier_name);
			resultMap.put("red_money",data.getRedMoney().setScale(2,BigDecimal.ROUND_HALF_UP).toString());
			resultMap.put("store_name", lifeCircleStoreMapper.getStoreNameById(data.getStoreId()));
		}
		return resultMap;
	}
	
	
	/**
	 * An unknown user gets an empty head image and the nickname "用户付款" (user payment).
	 */
	private void putUserData(HashMap<String, Object> map,int id){
		LifeCircleUser user=lifeCircleUserMapper.selectByPrimaryKey(id);
		if(user!=null){
			map.put("headImg", user.getHeadimgurl());
			map.put("nickName", user.getNickname());
		}else{
			map.put("headImg", "");
			map.put("nickName", "用户付款");
		}
	}
	private String getDay(Calendar calendar){
		// Calendar months are zero-based, hence +1; both parts are zero-padded, e.g. March 5 gives
		// "03-05".
		int month=calendar.get(Calendar.MONTH)+1;
		int day=calendar.get(Calendar.DATE);
		StringBuilder sb=new StringBuilder();
		if(month<10){
			sb.append('0');
		}
		sb.append(month).append('-');
		if(day<10){
			sb.append('0');
		}
		sb.append(day);
		return sb.toString();
	}
}
