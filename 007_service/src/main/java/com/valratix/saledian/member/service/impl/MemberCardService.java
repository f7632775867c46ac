/*
 * Takes payments from a member card balance and serves a few lookups for the card pages.
 * memberCardPay checks the card and the input amounts, applies the store's discount through
 * IDiscountService.checkManager, wipes small change, subtracts an applicable red packet and checks
 * the balance. It then adds any consumption reward, writes the new balance, and inserts a consume
 * record and a dynamic record that share one order number. getRechargeContent turns the merchant's
 * recharge bonus tiers into a text. Results are maps: 200 for success, -200 for failure and -140
 * for a low balance.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.LifeCircleUtils;
import com.valratix.saledian.member.dao.LifeCircleDiscountMapperExt;
import com.valratix.saledian.member.dao.LifeCircleRedpacketListMapperExt;
import com.valratix.saledian.member.dao.LifecircleConsumeMapperExt;
import com.valratix.saledian.member.dao.LifecircleDynamicMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.dao.LifecircleNoticeMapperExt;
import com.valratix.saledian.member.dao.LifecircleStoreMapperExt;
import com.valratix.saledian.member.dao.LifecircleUserMapperExt;
import com.valratix.saledian.member.dao.UsersMapperExt;
import com.valratix.saledian.member.model.LifeCircleDiscount;
import com.valratix.saledian.member.model.LifeCircleRedpacketList;
import com.valratix.saledian.member.model.LifecircleConsume;
import com.valratix.saledian.member.model.LifecircleDynamic;
import com.valratix.saledian.member.model.LifecircleMemberCard;
import com.valratix.saledian.member.model.LifecircleNotice;
import com.valratix.saledian.member.service.IDiscountService;
import com.valratix.saledian.member.service.IMcardTplService;
import com.valratix.saledian.member.service.IMemberCardService;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class MemberCardService implements IMemberCardService {
	
	private final static Logger logger = LoggerFactory.getLogger(MemberCardService.class);
	
	@Resource
	private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;
	
	@Resource
	private IMcardTplService mcardTplService;
	
	@Resource
	private LifecircleUserMapperExt lifecircleUserMapperExt;
	
	@Resource
	private IDiscountService discountService;
	
	@Resource
	private LifeCircleDiscountMapperExt lifecircleDiscountMapperExt;
	
	@Resource
	private LifeCircleRedpacketListMapperExt lifeCircleRedpacketListMapperExt;
	
	@Resource
	private LifecircleNoticeMapperExt lifecircleNoticeMapperExt;
	
	@Resource
	private LifecircleDynamicMapperExt lifecircleDynamicMapperExt;
	
	@Resource
	private LifecircleConsumeMapperExt lifecircleConsumeMapperExt;
	
	@Resource
	private UsersMapperExt usersMapperExt;
	
	@Resource
	private LifecircleStoreMapperExt lifecircleStoreMapperExt;
	
	@Override
	public HashMap<String, Object> memberCardPay(String consumeTotal,String unPreferential,Integer userId,String token,String storeId) {
		HashMap<String, Object> map = new HashMap<String, Object>();
		// The token is resolved to a merchant uid, and the card is found by user and that uid.
		Integer uid =  mcardTplService.getMerchantInfo(token).getUid();
		LifecircleMemberCard lifecircleMemberCard = lifecircleMemberCardMapperExt.selectByUserIdAndUid(userId,uid);
		if(lifecircleMemberCard == null){
			map.put("result", -200);
			map.put("msg", "会员卡不存在");
			return map;
		}
		// Status 0 marks a card awaiting activation. After that, amounts are rejected if
		// consumeTotal is negative, if unPreferential is negative, or if unPreferential exceeds
		// consumeTotal, for example a total of 50 with 60 non-discountable.
		if(CommonUtils.isNotEmpty(lifecircleMemberCard) && lifecircleMemberCard.getStatus().byteValue() == 0){
			map.put("result", -200);
			map.put("msg", "会员卡待激活");
			return map;
		}else if(new BigDecimal(consumeTotal).signum() < 0
				|| (unPreferential != null && new BigDecimal(unPreferential).signum() < 0)
				|| (unPreferential != null && new BigDecimal(unPreferential).compareTo(new BigDecimal(consumeTotal))==1)){
			map.put("result", -200);
			map.put("msg", "输入金额不合理!");
			return map;
		}
		
		// The balance read here is also passed to updateMoney at the end, alongside the new
		// balance.
		BigDecimal totalAmount = lifecircleMemberCard.getTotalAmount();
		//查询折扣活动 
		LifeCircleDiscount discount = lifecircleDiscountMapperExt.selectDiscountByStoreId(new Integer(storeId));
		
		//计算可优惠金额
		BigDecimal discountablePrice =new BigDecimal(consumeTotal).subtract(new BigDecimal(unPreferential));
		
		// Only consumeTotal minus unPreferential is discountable, and the non-discountable part is
		// added back unchanged: a total of 100 with 20 non-discountable gives 80 discountable.
		BigDecimal notDiscountPrice=new BigDecimal(unPreferential);
		
		//计算最终实际支付金额  含整数
		BigDecimal realPrice=new BigDecimal(consumeTotal);
		// realPrice starts as the full total, so with no discount, or with a refused check, the
		// payer owes consumeTotal before rounding.
		BigDecimal discountRate=new BigDecimal("0");
		if(CommonUtils.isNotEmpty(discount)){
			discountRate = new BigDecimal(discount.getDiscountRate().floatValue());
			// The rate is on a ten-point scale: a rate of 8 gives the factor 0.8, so 80
			// discountable becomes 64 to pay, and checkManager is asked to approve 16.00 off.
			BigDecimal discountNum = discountRate.divide(new BigDecimal(10));
			BigDecimal multiply = discountablePrice.multiply(discountNum);
			//进行检查
			HashMap<String, Object> checkManager = discountService.checkManager(discount.getId(),userId, discountablePrice.subtract(multiply).setScale(2, RoundingMode.HALF_UP));
			if(CommonUtils.isNotEmpty(checkManager)){
				Integer result = new Integer(checkManager.get("result").toString());
				//检查折扣是否满足总次数限制，单日次数限制，最小折扣金额
				if(200 == result){
					// money is the approved amount off, possibly lowered to the cap: with a cap of
					// 10, the 80 becomes 70, plus 20 non-discountable gives realPrice 90. On -200
					// the full total stands.
					multiply = discountablePrice.subtract(new BigDecimal(checkManager.get("money").toString()));
					realPrice =  multiply.add(notDiscountPrice);
				}
			}
		}
		
		
		BigDecimal zeroBigDecimal=new BigDecimal("0");
		//零头处理
		if(CommonUtils.isNotEmpty(discount)){
			// The price before rounding is kept so the difference, the amount wiped, can be stored
			// on the consume record as autowipingzero.
			zeroBigDecimal=realPrice;
			realPrice = LifeCircleUtils.moneyZeroRounding(realPrice, discount.getAutoWipingZero());
			zeroBigDecimal=zeroBigDecimal.subtract(realPrice).setScale(2, RoundingMode.HALF_UP);
		}
		// Amounts below 0.01 are refused. This check runs before the red packet, so the packet may
		// still bring the price down to zero later.
		if(realPrice.compareTo(new BigDecimal("0.01"))== -1){
			map.put("result", -200);
			map.put("msg", "实际支付金额不能小于0.1元!");
			return map;
		}
		realPrice = realPrice.setScale(2, RoundingMode.HALF_UP);
		// Current time in whole seconds, used for the red packet lookup, the notice time query and
		// both records' times.
		int nowTime = new Integer(System.currentTimeMillis()/1000+"");
		//红包的检查
		LifeCircleRedpacketList lifeCircleRedpacketList = lifeCircleRedpacketListMapperExt.getRedpacketInfo(token,userId,nowTime,Integer.parseInt(storeId));
		BigDecimal discount_amount = new BigDecimal("0");
		if(CommonUtils.isNotEmpty(lifeCircleRedpacketList)){
			discount_amount= lifeCircleRedpacketList.getDiscountAmount();
			// The red packet amount is taken off and the price is floored at zero: 5.00 to pay
			// with an 8.00 packet gives 0.
			realPrice = realPrice.subtract(discount_amount);
			if(realPrice.compareTo(new BigDecimal("0"))== -1){
				realPrice = new BigDecimal("0");
			}
		}
		
		
		// The balance is checked after all deductions. On a shortfall, -140 is returned with the
		// token and card number, nothing is written, and the red packet stays unchanged.
		if(totalAmount.compareTo(realPrice) == -1){
			map.put("result", -140);
			map.put("msg", "会员卡余额不足,请充值！");
			//返回会员卡号和支付
			map.put("token", token);
			map.put("memberCardNo", lifecircleMemberCard.getCardNo());
			return map;
		}
		// The packet is marked used here, before the balance update is attempted.
		if(CommonUtils.isNotEmpty(lifeCircleRedpacketList)){
			//更改红包状态
			lifeCircleRedpacketListMapperExt.updateRedPacketState(token, userId, nowTime,Integer.parseInt(storeId));
		}
		
		totalAmount = totalAmount.subtract(realPrice);
		//查询消费返赠活动
		HashMap<String, Object> params = new HashMap<>();
		params.put("token", token);
		LifecircleNotice lifecircleNotice = lifecircleNoticeMapperExt.selectNoticeByTokenAndTime(params);
		// When timeLimit is 0, the notice is queried again with nowTime added to the parameters,
		// and that second result replaces the first.
		if(lifecircleNotice!=null && lifecircleNotice.getTimeLimit().byteValue()==0){
			params.put("nowTime", nowTime);
			lifecircleNotice = lifecircleNoticeMapperExt.selectNoticeByTokenAndTime(params);
		}
		//赠送金额
		BigDecimal returnMoney=new BigDecimal("0");
		Integer noticeId=0;
		if(CommonUtils.isNotEmpty(lifecircleNotice)){
			// The tiers arrive as comma-separated lists; only the first amount serves as the
			// minimum spend to qualify.
			String[] consum_amount = lifecircleNotice.getConsumAmount().split(",");
			String[] consum_return = lifecircleNotice.getConsumReturn().split(",");
			noticeId=lifecircleNotice.getId();
			// consum_amount[0] is the entry threshold: realPrice at or above it qualifies, and
			// only when isLimit is 1.
			BigDecimal consumAmount = new BigDecimal(consum_amount[0]);
			//判断当前消费是否满足条件
			if((realPrice.compareTo(consumAmount) == 1 || realPrice.compareTo(consumAmount)==0) && lifecircleNotice.getIsLimit().byteValue() == 1 ){
				//查询当前用户参加赠送的次数
				int count = lifecircleDynamicMapperExt.countByActivityIdAndUserid(lifecircleNotice.getId(),userId);
				//判断当前次数是否满足赠送条件
				if(count < lifecircleNotice.getConsumptionReturnNum().shortValue()){
					//计算赠送金额
					returnMoney = LifeCircleUtils.getConsumeReturn(realPrice, lifecircleNotice.getConsumReturnMode().byteValue(), consum_amount, consum_return);
					// The reward is computed from realPrice using the notice's return mode and
					// tier lists, then added to the new balance. It is granted only while the
					// user's prior count for this activity is below consumptionReturnNum.
					totalAmount = totalAmount.add(returnMoney);
				}
			}
		}
		
		//消费
		LifecircleDynamic lifecircleDynamic = new LifecircleDynamic();
		// The order number is the current time text plus a random number from 100000 to 999998,
		// since the upper bound is exclusive; it links the consume and dynamic records.
		String orderSn=DateUtil.getNowTime()+RandomUtils.nextLong(100000, 999999);
		// noticeId stays 0 when no notice applied.
		lifecircleDynamic.setActivityId(noticeId);
		lifecircleDynamic.setAdditionalAmount(returnMoney);//赠送金额
		lifecircleDynamic.setCardNo(lifecircleMemberCard.getCardNo());
		lifecircleDynamic.setCreateTime(nowTime);
		lifecircleDynamic.setPayTime(nowTime);
		lifecircleDynamic.setMode(new Byte("2"));//快收
		lifecircleDynamic.setRechargeactId(0);
		lifecircleDynamic.setRelationOrderSn("0");
		lifecircleDynamic.setUserId(userId);
		// Both records start with status 0 and are switched to 1 only when the balance update
		// reports a changed row.
		lifecircleDynamic.setStatus(new Byte("0"));
		lifecircleDynamic.setToken(token);
		lifecircleDynamic.setTotalAmount(realPrice);
		lifecircleDynamic.setOrderSn(orderSn);
		lifecircleDynamic.setType(new Byte("3"));//支付
		lifecircleDynamic.setBalance(totalAmount);
		
		
		//消费记录
		LifecircleConsume lifecircleConsume = new LifecircleConsume();
		lifecircleConsume.setType(new Byte("2"));//2 小店
		lifecircleConsume.setToken(token);
		lifecircleConsume.setMode(new Byte("1"));//1 线下
		lifecircleConsume.setUid(uid);
		lifecircleConsume.setOrderSn(orderSn);
		lifecircleConsume.setUserId(userId);
		lifecircleConsume.setOpenid(lifecircleUserMapperExt.selectByPrimaryKey(userId).getOpenid());
		lifecircleConsume.setAdditionalPrice(new BigDecimal(unPreferential));
		lifecircleConsume.setAutowipingzero(zeroBigDecimal);
		// Discount rate, agent and discount id are recorded only when the store has a discount;
		// otherwise they are left unset.
		if(CommonUtils.isNotEmpty(discount)){
			lifecircleConsume.setDiscount(discount.getDiscountRate().toString());
			lifecircleConsume.setAgentId(discount.getBuyerId());
			lifecircleConsume.setDiscountId(discount.getId());
		}
		lifecircleConsume.setCreateTime(nowTime);
		lifecircleConsume.setRedMoney(discount_amount);
		lifecircleConsume.setPayType(new Byte("3"));//会员卡支付
		lifecircleConsume.setPayStatus(new Byte("0"));
		lifecircleConsume.setOrderSumprice(realPrice);
		lifecircleConsume.setOrderPrice(new BigDecimal(consumeTotal));
		lifecircleConsume.setStoreId(Integer.parseInt(storeId));
		lifecircleConsume.setPayTime(nowTime);
		lifecircleConsume.setCashFee(realPrice);
		
		
		//处理消费明细
		map.put("result", -200);
		// The result defaults to failure and is overwritten only after a successful update.
		map.put("msg", "支付失败！");
		// Passes the new balance together with the balance read at the start; a count of 0 leaves
		// the payment marked as failed.
		int updateTotalAmount = lifecircleMemberCardMapperExt.updateMoney(lifecircleMemberCard.getCardNo(),totalAmount,lifecircleMemberCard.getTotalAmount());
		if(updateTotalAmount>0){
			lifecircleDynamic.setStatus(new Byte("1"));
			lifecircleConsume.setPayStatus(new Byte("1"));
			lifecircleDynamic.setBalance(totalAmount);
			map.put("result", 200);
			map.put("msg", "支付成功！");
			map.put("orderSn", orderSn);
		}
		
		// Both records are inserted whether or not the update succeeded, so a failed payment still
		// leaves rows with status 0.
		lifecircleConsumeMapperExt.insertConsume(lifecircleConsume);
		lifecircleDynamicMapperExt.insertLifecircleDynamic(lifecircleDynamic);
		return map;
	}

	@Override
	public LifecircleDynamic getDetailsPage(String orderSn) {
		return lifecircleDynamicMapperExt.selectByOrderSn(orderSn);
	}

	@Override
	public LifecircleMemberCard getTotalAmount(String cardNo) {
		// Returns the whole card record for the card number, from which callers read the balance.
		return lifecircleMemberCardMapperExt.selectByCardNo(cardNo);
	}

	@Override
	public LifecircleConsume getRechargeact(String orderSn) {
		return lifecircleConsumeMapperExt.selectByOrdersn(orderSn);
	}

	@Override
	public String getCompanyByUid(Integer uid) {
		
		return usersMapperExt.selectCompanyByUid(uid);
	}

	@Override
	public HashMap<String, Object> getRechargeContent(Integer userId,String token) {
		logger.info("参数：userId={}，token={}",userId,token);
		HashMap<String, Object> map = new HashMap<String, Object>();
		int nowTime = new Integer(System.currentTimeMillis()/1000+"");
		//查询商家最新的一条充值或消费激励活动
		HashMap<String, Object> params = new HashMap<>();
		params.put("userId", userId);
		params.put("token", token);
		// Uses the store from the user's own records for this token, or falls back to a store
		// chosen by the token alone.
		Integer storeId = lifecircleDynamicMapperExt.selectStoreId(token,userId);
		if(storeId == null){
			storeId = lifecircleStoreMapperExt.selectOneByToken(token);
		}
		params.put("storeId", storeId);
		LifecircleNotice lifecircleNotice = lifecircleNoticeMapperExt.getNoticeInfo(params);
		// As in memberCardPay, a timeLimit of 0 triggers a second query that adds nowTime, and
		// that result replaces the first.
		if(lifecircleNotice!=null && lifecircleNotice.getTimeLimit().byteValue()==0){
			params.put("nowTime", nowTime);
			lifecircleNotice = lifecircleNoticeMapperExt.getNoticeInfo(params);
		}
		
		if(CommonUtils.isNotEmpty(lifecircleNotice)){
			if(lifecircleNotice.getRechargeAmount()!=null && lifecircleNotice.getRechargeReturn()!=null){
				String[] recharge_amount = lifecircleNotice.getRechargeAmount().split(",");
				String[] recharge_return = lifecircleNotice.getRechargeReturn().split(",");
				String msg = "";
				// Pairs the two lists by index: amounts "100,200" with returns "10,30" give
				// 充100元送10元,充200元送30元. The return list needs at least as many entries as the
				// amount list.
				for (int i = 0; i < recharge_amount.length; i++) {
					if(i == 0){
						msg+="充"+recharge_amount[i]+"元送"+recharge_return[i]+"元";
					}else{
						msg+=",充"+recharge_amount[i]+"元送"+recharge_return[i]+"元";
					}
				}
				map.put("content", msg);
			}
		}
		// Result 200 is returned even when no notice or tiers exist, and content is then absent.
		map.put("result", 200);
		map.put("msg", "请求成功");
		return map;
	}
}
