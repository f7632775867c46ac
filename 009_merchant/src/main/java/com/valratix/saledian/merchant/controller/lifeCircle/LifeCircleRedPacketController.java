/*
 * Serves a merchant's red-packet endpoints: a paged list with overall statistics, closing a
 * packet, creating one bound to shops, listing shops that can take a packet, and listing or
 * reading the orders tied to a packet. The caller is identified by the access token, which some
 * methods resolve to a CashierLogin through Redis and others hand to the service as is. Closing
 * and order listing first call ownsRedPacket, which loads the caller's full unpaged packet list
 * and checks that the id is in it. Every endpoint answers with a HashMap holding result and msg
 * plus any payload.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import static com.valratix.saledian.merchant.commons.constants.SaledianConstant.RESPONSE_FAIL_CODE;
import static com.valratix.saledian.merchant.commons.constants.SaledianConstant.RESPONSE_SUCCESS_CODE;
import static org.springframework.web.bind.annotation.RequestMethod.POST;

import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRedPacketService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleRedpacketTpl;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 生活圈红包
 */
@Controller
@RequestMapping("/LifeCircle/redPacket")
public class LifeCircleRedPacketController extends BaseController{

	/**
	 * Redis maps an access token to the logged-in cashier's CashierLogin, whose uid and token are
	 * copied into new packets and passed to the service.
	 */
	@Autowired
	private RedisTemplate<String,CashierLogin> redisTemplate;

	@Autowired
	private ILifeCircleRedPacketService redPacketService;
	
	/**
	 * 获取红包列表
	 */
	@RequestMapping(method = POST,value = "/getList")
	@ResponseBody
	public Object getList(@RequestParam("access_token") String accessToken,
						  @RequestParam(value = "page", required = false,defaultValue = "1") Integer page,
						  @RequestParam(value = "pageSize", required = false,defaultValue = "15") Integer pageSize){
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result",RESPONSE_SUCCESS_CODE);
		resultMap.put("msg","请求成功");
		// Fetches only the requested page of templates, which is what the data rows are built
		// from.
		List<LifeCircleRedpacketTpl> tplList =redPacketService.getRedPacketListByAccessToken(accessToken,page,pageSize);
		// Null page and pageSize fetch the caller's whole list, so receive_num, use_num and
		// revenue cover all packets rather than just the shown page.
		List<LifeCircleRedpacketTpl> total = redPacketService.getRedPacketListByAccessToken(accessToken,null,null);
		HashMap<String, Object> statisticalHashMap = redPacketService.getStatisticalData(accessToken,total);
		resultMap.put("receive_num",statisticalHashMap.get("receive_num"));
		resultMap.put("use_num",statisticalHashMap.get("use_num"));
		resultMap.put("revenue",statisticalHashMap.get("revenue"));
		List<HashMap<String, Object>> mapList = new ArrayList<>();
		for(LifeCircleRedpacketTpl tpl:tplList){
			HashMap<String, Object> map = new HashMap<>();
			// createTime holds seconds, as set in addRedPacket, and is passed to TimeUtil as its
			// string form.
			map.put("createTime",TimeUtil.getDateStrByLong(tpl.getCreateTime().toString()));
			Integer invalidTime = tpl.getInvalidTime();
			// addRedPacket stores invalidTime as 0, so 0 marks a packet still open and shows the
			// text "未关闭"; any other value is formatted as a date.
			map.put("invalidTime",invalidTime==0?"未关闭":TimeUtil.getDateStrByLong(invalidTime+""));
			map.put("id",tpl.getId());
			map.put("num",tpl.getNum());
			map.put("receiveNum",tpl.getReceiveNum());
			map.put("useNum",tpl.getUseNum());
			map.put("discountAmount",tpl.getDiscountAmount());
			map.put("redStatus",tpl.getRedStatus());
			map.put("storeInfo",tpl.getStoreInfo());
			// Makes one extra service call per row, so a page of 15 packets triggers 15 store
			// lookups.
			map.put("stores",redPacketService.getShopsByRedPacketId(tpl.getId()));//获取红包对应店铺
			mapList.add(map);
		}
		resultMap.put("data",mapList);
		return resultMap;
	}

	/**
	 * 手动关闭红包
	 */
	@RequestMapping(method = POST,value = "/closeRedpacket")
	@ResponseBody
	public Object closeRedpacket(@RequestParam("access_token") String accessToken,
								 @RequestParam(required = true) Integer id){
		HashMap<String, Object> resultMap = new HashMap<>();
		// Starts as failure so every early return reports failure unless a success branch
		// overwrites it.
		resultMap.put("result",RESPONSE_FAIL_CODE);
		resultMap.put("msg","请求失败");
		// Rejects ids not among the caller's packets before the service is asked to change
		// anything.
		if(!ownsRedPacket(accessToken,id)){
			return resultMap;
		}
		int code = redPacketService.closeRedPacket(id);
		// A positive service code means the packet was closed; -122 only swaps in a different
		// message, and any other value keeps the generic failure.
		if(code>0){
			resultMap.put("result",RESPONSE_SUCCESS_CODE);
			resultMap.put("msg","关闭成功");
			return resultMap;
		}else if(code==-122){
			resultMap.put("msg","关闭失败，该红包已关闭");
			return resultMap;
		}
		return resultMap;
	}


	/**
	 * Creates an open packet template for the caller and binds it to the comma-separated shop ids
	 * in shops.
	 */
	@RequestMapping(method = POST,value = "/addRedPacket")
	@ResponseBody
	public Object addRedPacket(@RequestParam("access_token") String accessToken,
									 @RequestParam(required = true) Integer num,
									 @RequestParam(required = true)BigDecimal discount_amount,
									 @RequestParam(required = true)BigDecimal minimum,
									 @RequestParam(required = true)String shops){
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result",RESPONSE_FAIL_CODE);
		resultMap.put("msg","请求失败");
		// String.split drops trailing empty strings, so an input of only commas such as ",," gives
		// length 0 and is rejected, while "3,7" gives two ids.
		String[] strs = shops.split(",");
		if(strs.length<=0){
			resultMap.put("msg","红包对应的店铺不能为空");
			return resultMap;
		}
		CashierLogin  login = redisTemplate.opsForValue().get(accessToken);
		LifeCircleRedpacketTpl tpl = new LifeCircleRedpacketTpl();
		tpl.setUid(login.getUid());
		tpl.setToken(login.getToken().toString());
		// Stores creation time as whole seconds in an int, the same unit getList formats.
		tpl.setCreateTime((int)(System.currentTimeMillis()/1000));
		// 0 marks the packet as not closed, and the counters below start at zero for a new packet.
		tpl.setInvalidTime(0);
		tpl.setNum(num);
		tpl.setReceiveNum(0);
		tpl.setUseNum(0);
		tpl.setDiscountAmount(discount_amount);
		tpl.setMinimum(minimum);
		tpl.setRedType(0);
		tpl.setRedStatus(1);//红包状态
		tpl.setChildrenId(0);

		// The service gets the template together with the raw shop id strings; only a positive
		// result counts as success.
		if(redPacketService.addRedPacket(tpl,strs)>0){
			resultMap.put("result",RESPONSE_SUCCESS_CODE);
			resultMap.put("msg","新增红包成功");
			return resultMap;
		}
		return resultMap;
	}

	/**
	 * 获取可添加红包的店铺
	 */
	@RequestMapping(method = POST,value = "/getStore")
	@ResponseBody
	public Object getStore(@RequestParam("access_token") String accessToken){
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result",RESPONSE_SUCCESS_CODE);
		resultMap.put("msg","请求成功");
		CashierLogin  login = redisTemplate.opsForValue().get(accessToken);
		// Passes both the raw access token and the cashier token as an Integer to find stores
		// eligible for a packet.
		List<HashMap<String,Object>> list = redPacketService.getStoresByToken(accessToken,Integer.valueOf(login.getToken()));
		// A non-empty list goes under data; an empty one sets result to 230 with its own message
		// and leaves data out.
		if(list.size()>0){
			resultMap.put("data",list);
		}else{
			resultMap.put("result",230);
			resultMap.put("msg","没有可以上架的店铺");
			return resultMap;
		}
		return resultMap;
	}

	@RequestMapping(method = POST,value = "/getRedpacketOrderList")
	@ResponseBody
	public Object getRedpacketOrderList(@RequestParam("access_token") String accessToken,
										@RequestParam("id") Integer id,
										@RequestParam(value = "page", required = false,defaultValue = "1") Integer page,
										@RequestParam(value = "pageSize", required = false,defaultValue = "15") Integer pageSize){
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result",RESPONSE_SUCCESS_CODE);
		resultMap.put("msg","请求成功");

		// Fails before any order lookup if the packet id does not belong to the caller.
		if(!ownsRedPacket(accessToken,id)){
			resultMap.put("result",RESPONSE_FAIL_CODE);
			resultMap.put("msg","请求失败");
			return resultMap;
		}
		List<HashMap<String,Object>> list= redPacketService.getRedpacketOrder(page,pageSize,id);

		// Sums order_price over the rows of this page only, not all orders of the packet.
		BigDecimal total = new BigDecimal(0);
		for (HashMap<String,Object> map : list){
			total = total.add((BigDecimal) map.get("order_price"));
		}

		resultMap.put("data",list);
		// Rounds the sum to two places half up, e.g. 12.5 + 7.255 = 19.755 becomes "19.76".
		resultMap.put("total",total.setScale(2,BigDecimal.ROUND_HALF_UP).toString());
		return resultMap;
	}

	@RequestMapping(method = POST,value = "/getRedpacketOrderInfo")
	@ResponseBody
	public Object getRedpacketOrderInfo(@RequestParam("access_token") String accessToken,@RequestParam("id") Integer id){
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result",RESPONSE_SUCCESS_CODE);
		resultMap.put("msg","请求成功");
		// Looks the order up by id together with the cashier's token; a null result is reported as
		// a missing order naming the id.
		HashMap<String,Object> map = redPacketService.getRedpacketOrderInfo(id,redisTemplate.opsForValue().get(accessToken).getToken());
		if(map==null){
			resultMap.put("result",RESPONSE_FAIL_CODE);
			resultMap.put("msg","订单id:"+id+" 不存在");
			return resultMap;
		}
		resultMap.put("data",map);
		return resultMap;
	}

	/**
	 * Scans the caller's full packet list for a matching id; a null id never matches, so it
	 * returns false.
	 */
	private boolean ownsRedPacket(String accessToken,Integer id){
		List<LifeCircleRedpacketTpl> list = redPacketService.getRedPacketListByAccessToken(accessToken,null,null);
		for(LifeCircleRedpacketTpl tpl:list){
			if(id!=null && id.equals(tpl.getId())){
				return true;
			}
		}
		return false;
	}
}
