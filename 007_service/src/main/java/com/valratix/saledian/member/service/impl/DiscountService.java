/*
 * Decides whether a merchant discount may still be applied and how much it may take off.
 * checkManager loads the discount settings by id and applies up to four checks in order: overall
 * use count, the user's use count for today, the user's total use count, and a money cap. The
 * first count limit reached ends the call with result -200 and a message. If every count passes,
 * result becomes 200 and money holds the amount off, cut down to the cap when the cap is nonzero
 * and exceeded. The three check methods are plain comparisons that checkManager reuses.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.member.common.utils.TimeUtil;
import com.valratix.saledian.member.dao.LifeCircleDiscountMapperExt;
import com.valratix.saledian.member.dao.LifecircleConsumeMapperExt;
import com.valratix.saledian.member.model.LifeCircleDiscount;
import com.valratix.saledian.member.service.IDiscountService;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class DiscountService implements IDiscountService {
	@Resource
	private LifeCircleDiscountMapperExt lifeCircleDiscountMapperExt;
	
	@Resource
	private LifecircleConsumeMapperExt lifecircleConsumeMapperExt;
	
	/**
	 * 总使用量的判断
	 * @param useTotal
	 * @param maxTotal
	 * @return boolean true 超出总量限制   false 在使用量范围内
	 */
	@Override
	public boolean checkIsExcessTotalDiscount(Long useTotal,Long maxTotal){
		// Reaching the limit counts as exceeding it: with useTotal 5 and maxTotal 5 this returns
		// true, so a discount allowed 5 times is refused on the sixth request.
		return useTotal >= maxTotal;
	}
	
	/**
	 * 个人每日使用折扣限制
	 * @param userUseTotal
	 * @param maxUserUseTotal
	 * @return boolean true 超出总量限制   false 在使用量范围内
	 */
	@Override
	public boolean checkIsExcessOndayUserDiscount(Long userUseTotal,Long maxUserUseTotal){
		return userUseTotal >= maxUserUseTotal;
	}
	
	/**
	 * 折扣金额上限判断，上限为0时不限制
	 * @param discountMoney
	 * @param maxDiscountMoney
	 * @return boolean true 超出上限   false 未超出
	 */
	@Override
	public boolean checkIsExcessDiscountMinMoney(BigDecimal discountMoney,BigDecimal maxDiscountMoney) {
		// A cap of zero at any scale, such as 0.00, means no cap, since compareTo ignores scale;
		// any amount is then reported as within the limit.
		if(0 == maxDiscountMoney.compareTo(new BigDecimal("0"))){
			return false;
		}
		// An amount equal to the cap is not over it: 8.00 against a cap of 8 returns false, while
		// 8.01 returns true.
		return discountMoney.compareTo(maxDiscountMoney) == 1;
	}
	
	/**
	 * 折扣管理
	 * @param discountId
	 * @param userId
	 * @param discountMoney
	 * @return
	 */
	@Override
	public HashMap<String, Object> checkManager(Integer discountId,Integer userId,BigDecimal discountMoney){
		HashMap<String, Object> resultMap = new HashMap<String, Object>();
		// Starts as a failure, so every early return below carries -200; only the path that
		// reaches the end sets 200.
		resultMap.put("result", -200);
		//获取商户的折扣设置
		LifeCircleDiscount selectDiscount = lifeCircleDiscountMapperExt.selectDiscountByDiscountId(discountId);
		//总折扣量限制
		Byte totalSelector = selectDiscount.getTotalSelector();
		// A selector of 1 switches the limit on; any other value skips it.
		if(1 == totalSelector){
			Integer discountTotal = selectDiscount.getDiscountTotal();
			// Counts recorded uses of this discount by any user and compares them with
			// discountTotal using the same >= rule.
			Long useTotal = lifecircleConsumeMapperExt.getDiscountUseTotal(discountId);
			boolean flag = checkIsExcessTotalDiscount(useTotal, discountTotal.longValue());
			if(flag){
				resultMap.put("msg", "使用折扣次数已达到商户设置的上限！");
				return resultMap;
			}
		}
		// Both per-user limits need a user id; with an empty userId only the overall count and the
		// money cap apply.
		if(CommonUtils.isNotEmpty(userId)) {
			//每日个人折扣限制
			Byte onedaySelector = selectDiscount.getOnedaySelector();
			if(1 == onedaySelector){
				Integer onedayDiscount = selectDiscount.getOnedayDiscount();
				// The day window comes as two integer timestamps under firstTime and lastTime,
				// used as the range for counting this user's uses today.
				HashMap<String, Integer> todayTimestamp = TimeUtil.getTodayTimestamp();
				Integer startTime = todayTimestamp.get("firstTime");
				Integer endTime = todayTimestamp.get("lastTime");
			
				Long userUseTotal = lifecircleConsumeMapperExt.getDiscountOneDayUseTotal(userId,discountId,startTime,endTime);
				boolean flag = checkIsExcessOndayUserDiscount(userUseTotal, onedayDiscount.longValue());
				if(flag){
					//超出个人每天使用上限
					resultMap.put("msg", "使用折扣数已达到商户设置的个人每天使用上限，请明天再试！");
					return resultMap;
				}
			}
			
			//每个人总折扣限制
			Byte totalDiscountSelector = selectDiscount.getTotalDiscountSelector();
			if(1 == totalDiscountSelector){
				Integer totalDiscount = selectDiscount.getTotalDiscount();
				Long userUseTotal = lifecircleConsumeMapperExt.selectUserUseTotal(discountId,userId);
				// The per-user total reuses checkIsExcessTotalDiscount because the comparison is
				// the same >=.
				boolean flag = checkIsExcessTotalDiscount(userUseTotal, totalDiscount.longValue());
				if(flag){
					//超出个人总使用上限
					resultMap.put("msg", "使用折扣数已达到商户设置的个人使用上限！");
					return resultMap;
				}
			}
		}
		//折扣金额上限
		BigDecimal maxDiscount = selectDiscount.getMaxDiscount();
		boolean flag = checkIsExcessDiscountMinMoney(discountMoney,maxDiscount);
		resultMap.put("result", 200);
		// money is the amount to take off: discountMoney 12.50 with maxDiscount 10 gives 10, and
		// with maxDiscount 0 it gives 12.50.
		resultMap.put("money", (flag ? maxDiscount :discountMoney));
		return resultMap;
	}
}
