/*
 * Repairs life-circle orders in bulk, driven by a comma-separated list of order numbers.
 * batchAllcate reads finance rows for those orders, asks the member service to allocate each row's
 * net amount, and marks successful rows as allocated. batchRepairFinance reads consume records,
 * re-marks existing finance rows or inserts one built from a WeChat order query, then sets the
 * consume record paid. putOrderList2RedisByToken looks up an account by token and, for
 * sub-accounts whose creation time is past a fixed value, passes the token to the openapi
 * batch-allocate call. Both batch methods report per-order outcomes as maps in the returned list.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.result.ResultModel;
import com.valratix.saledian.merchant.core.facade.IPayService;
import com.valratix.saledian.merchant.core.facade.IRepairOrderService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayPayService;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.third.ISaledianOpenapiService;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleAllocateMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleFinance;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;
import com.google.common.base.Preconditions;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 补单服务
 */
@Service
public class RepairOrderService implements IRepairOrderService {
	
	private static Logger logger = LoggerFactory.getLogger(RepairOrderService.class);
	
	@Resource
	private LifeCircleFinanceMapper lifeCircleFinanceMapper;
	
	@Resource
	private IMemberService memberService;

	@Resource
	private LifeCircleAccountMapper  lifeCircleAccountMapper;
	@Resource
	private LifeCircleAllocateMapper lifeCircleAllocateMapper;
	
	@Resource
	private ISaledianOpenapiService saledianOpenapiService;

	@Resource
	private LifeCircleConsumeMapper lifeCircleConsumeMapper;

	@Resource
	IPayService payService;
	@Resource
	IAlipayPayService alipayPayService;

	@Override
	public Object batchAllcate(String orderList) {
		logger.info("************参数**********：orderList={}", orderList);
		// Only null is rejected here; split does not trim, so any spaces around commas stay inside
		// the order numbers that are matched.
		Preconditions.checkNotNull(orderList,"订单不能为空");
		String[] orderArr = orderList.split(",");
		
		List<String> list = Arrays.asList(orderArr);
		
		LifeCircleFinanceExample example = new LifeCircleFinanceExample();
		
		// Orders with no finance row produce no entry at all, so the result list can be shorter
		// than the input list.
		example.createCriteria().andOutTradeNoIn(list);
		
		List<LifeCircleFinance> lifeCircleFinances = lifeCircleFinanceMapper.selectByExample(example);
		
		List<HashMap<String, String>> resultList = Lists.newArrayList();
		
		for(LifeCircleFinance lifeCircleFinance : lifeCircleFinances){
			String token = lifeCircleFinance.getToken();
			String outTradeNo = lifeCircleFinance.getOutTradeNo();
			// Net amount to allocate: poundage is rounded to two places half-up, subtracted from
			// totalFee, and the difference is rounded to two places half-down. For example,
			// totalFee 100.00 and poundage 0.385 give 100.00 - 0.39 = 99.61.
			String money = lifeCircleFinance.getTotalFee().subtract(lifeCircleFinance.getPoundage().setScale(2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_DOWN).toString();
			
			HashMap<String, Object> hashMap = memberService.memberAllocatingByToken(token, money, outTradeNo);
			
			HashMap<String, String> allocateResult = Maps.newHashMap();
			
			// A null reply or a result other than the success code leaves the finance row
			// untouched and reports isSuccess false without a money entry.
			if(hashMap != null){
				if(Integer.valueOf(hashMap.get("result").toString()).equals(SaledianConstant.RESPONSE_SUCCESS_CODE)){
					
					// Only the changed columns are set on a fresh object, so the selective update
					// by id writes the allocation log number and flag and leaves other fields as
					// they are.
					LifeCircleFinance finance = new LifeCircleFinance();
					finance.setAllocateLogNo(hashMap.get("frontLogNo").toString());
					finance.setIsAllocate(1);
					finance.setId(lifeCircleFinance.getId());
					lifeCircleFinanceMapper.updateByPrimaryKeySelective(finance);
					
					allocateResult.put("orderNo", outTradeNo);
					allocateResult.put("isSuccess", "true");
					allocateResult.put("money", money);
					logger.info("******清分成功！ outTradeNo={}*******",outTradeNo);
				}else{
					allocateResult.put("orderNo", outTradeNo);
					allocateResult.put("isSuccess", "false");
					logger.info("******清分失败！ outTradeNo={}*******",outTradeNo);
				}
			}else{
				allocateResult.put("orderNo", outTradeNo);
				allocateResult.put("isSuccess", "false");
				logger.info("******清分失败......！ outTradeNo={}*******",outTradeNo);
			}
			
			resultList.add(allocateResult);
		}
		
		logger.info("补单：批量清分 ==> orderList = {}, resultList = {}", orderList, JSON.toJSONString(resultList));
		
		return resultList;
	}

	@Override
	public void putOrderList2RedisByToken(String token) {
		logger.info("根据token把未清分的订单放入redis:token={}", token);
		LifeCircleAccount lifeCircleAccount = lifeCircleAccountMapper.getLifeCircleAccount(token);
		// 账户信息为空
		if(lifeCircleAccount == null) {
			logger.info("根据token={}未获取到账户信息", token);
			return;
		}

		String custAcctId = lifeCircleAccount.getCustAcctId();
		// 子账户为空
		if(StringUtils.isBlank(custAcctId)) {
			logger.info("根据token={}获取到的子账户数据为空", token);
			return;
		}
		Integer custAcctTime = lifeCircleAccount.getCustAcctTime();
		// Only accounts whose custAcctTime is strictly greater than this fixed value trigger the
		// openapi call; others just log and return.
		Integer versionTime = 1472139319;
		logger.info("根据token={}获取子账户创建的时间为:{},系统发布时间为:{},所有数据：{}", token, custAcctTime, versionTime, JSON.toJSONString(lifeCircleAccount));
		// 判断子账户是根据新的规则创建的
		if(custAcctTime > versionTime) {
			HashMap<String, Object> map = Maps.newHashMap();

			map.put("token", token);

			// The token is the only parameter sent, and the returned ResultModel is logged but not
			// checked.
			ResultModel call = saledianOpenapiService.call("valratix.saledian.openapi.merchant.batch.allocate", map);
			logger.info("会员初始化清分：加入token到队列中：token = {}, result = {}", token, JSON.toJSONString(call));
		}

	}

	/**
	 * 补单：补充财务记录并更新订单支付状态
	 * @param orderList 订单号，中间用逗号分隔
	 * @return 每个订单的处理结果，没有找到订单时为null
	 */
	@Override
	public Object batchRepairFinance(String orderList) {
		logger.info("************参数**********：orderList={}", orderList);
		Preconditions.checkNotNull(orderList,"订单不能为空");
		String[] orderArr = orderList.split(",");

		List<String> list = Arrays.asList(orderArr);

		LifeCircleConsumeExample example = new LifeCircleConsumeExample();

		example.createCriteria().andOrderSnIn(list);

		List<LifeCircleConsume> lists = lifeCircleConsumeMapper.selectByExample(example);
		// Orders without a consume record are skipped silently; null is returned only when none of
		// the given orders match.
		if(lists == null || 0 == lists.size()){
			logger.info("batchRepairFinance方法没有找到要处理的订单，参数orderList={}", orderList);
			return null;
		}
		List<HashMap<String, String>> resultList = Lists.newArrayList();
		// platForm only chooses the platform label printed in the failure log below.
		Byte platForm = 1;
		for(LifeCircleConsume orderSnInfo : lists){
			String plateFormOrderSn = null;
			String plateFormTotalFee = null;
			HashMap<String, String> map = Maps.newHashMap();
			//订单在财务表中
			LifeCircleFinanceExample finaceExample = new LifeCircleFinanceExample();
			finaceExample.createCriteria().andOutTradeNoEqualTo(orderSnInfo.getOrderSn());
			List<LifeCircleFinance> financeList = lifeCircleFinanceMapper.selectByExample(finaceExample);
			//已有清分和记录不需要再拆分记录
			if(financeList != null && 0 != financeList.size()) {
				//更新清分状态
				updateFinaceAllocateStatus(orderSnInfo.getOrderSn(),1,"system");
			} else {
				HashMap<String, Object> platformMap = Maps.newHashMap();
				// Only payType 1 queries the WeChat order. For any other payType, platformMap
				// stays empty, so the check below reports a platform query failure and the order
				// is not repaired.
				if (1 == orderSnInfo.getPayType().intValue()) {
					platformMap = payService.wxOrderQueryByOrderNo(orderSnInfo.getOrderSn(), orderSnInfo.getToken());
				}
				// The platform reply must carry result "200". On failure the order gets a failure
				// message and the loop moves on without touching its pay status.
				if (platformMap == null || platformMap.get("result") == null || !"200".equals(platformMap.get("result").toString())) {
					logger.info("batchRepairFinance方法查询平台方订单失败，PlatForm={};OrderSn={};Result={}",(orderSnInfo.getType().byteValue() == platForm) ? "微信":"支付宝",orderSnInfo.getOrderSn(), JSON.toJSON(platformMap));
					map.put("oder_sn",orderSnInfo.getOrderSn());
					map.put("msg","通过第3方平台查询失败");
					resultList.add(map);
					continue;
				}
				//交易号(trade_no) 和总金额(total_fee)，单位为分
				plateFormOrderSn = platformMap.get("trade_no").toString();
				plateFormTotalFee = platformMap.get("total_fee").toString();
				//插入财务表信息
				insertFinace(orderSnInfo,plateFormOrderSn,plateFormTotalFee);
			}
			//更新成已支付
			if(1 != orderSnInfo.getPayStatus().byteValue()){
				// This runs both after re-marking existing finance rows and after inserting a new
				// one, so the consume record ends up paid in either case.
				updateOrderPayStatus(orderSnInfo.getOrderSn(),new Byte("1"));
			}
			// Success and failure entries share the keys oder_sn and msg, and callers tell them
			// apart by the msg value.
			map.put("oder_sn",orderSnInfo.getOrderSn());
			map.put("msg","success");
			resultList.add(map);
		}
		return resultList;
	}


	/**
	 * Builds a finance row from the consume record plus the platform trade number and amount. The
	 * row is pre-marked as allocated with log number system, the same values
	 * updateFinaceAllocateStatus sets on existing rows.
	 */
	private void insertFinace(LifeCircleConsume consume, String tradeNo, String totalFee){
		int result=0;
		LifeCircleFinance finance = new LifeCircleFinance();
		finance.setCreateTime(consume.getPayTime());
		finance.setOutTradeNo(consume.getOrderSn());
		finance.setTradeNo(tradeNo);
		finance.setStoreId(consume.getStoreId());
		if(!StringUtils.isBlank(totalFee)) {
			// 总金额
			finance.setTotalFee(new BigDecimal(totalFee).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP));
		}
		finance.setPoundage(consume.getFee());
		finance.setRateFee(consume.getRateFee());
		finance.setCashFee(consume.getCashFee());
		finance.setBankType(consume.getBankType());
		finance.setCouponFee(consume.getCouponFee());
		finance.setToken(consume.getToken());
		finance.setUid(consume.getUid());
		finance.setPayType(consume.getPayType());
		finance.setCommissionFee(consume.getCommissionFee());
		finance.setCommissionRateFee(consume.getCommissionRateFee());
		finance.setAllocateLogNo("system");
		finance.setIsAllocate(1);
		result=lifeCircleFinanceMapper.insertSelective(finance);
		// A non-positive insert count is only logged; the caller still marks the order paid and
		// reports success.
		if(result<=0){
			logger.info("insertFinace插入财务表失败，params={}",JSON.toJSON(finance));
		}
	}

	//更新清分状态
	private void updateFinaceAllocateStatus(String orderSn,Integer isAllocate,String allocateLogNo){
		LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
		// Matches every finance row with this out trade number, and the selective update sets only
		// allocateLogNo and isAllocate on them.
		lifeCircleFinanceExample.or().andOutTradeNoEqualTo(orderSn);
		int result=0;
		LifeCircleFinance financeModel = new LifeCircleFinance();
		financeModel.setAllocateLogNo(allocateLogNo);
		financeModel.setIsAllocate(isAllocate);
		result = lifeCircleFinanceMapper.updateByExampleSelective(financeModel, lifeCircleFinanceExample);
		if(result<=0){
			logger.info("updateFinaceAllocateStatus更新清分状态失败，OrderSn={};isAllocate={};allocateLogNo={}",orderSn,isAllocate,allocateLogNo);
		}
	}

	//更新生活圈消费记录表成已支付状态
	private void updateOrderPayStatus(String orderSn,Byte payStatus){
		LifeCircleConsumeExample consumeForOrderSnExample = new LifeCircleConsumeExample();
		consumeForOrderSnExample.or().andOrderSnEqualTo(orderSn);
		int result=0;
		LifeCircleConsume consumeModel = new LifeCircleConsume();
		consumeModel.setPayStatus(payStatus);
		// Every consume row with this order number gets the new pay status; zero matched rows is
		// only logged.
		result = lifeCircleConsumeMapper.updateByExampleSelective(consumeModel, consumeForOrderSnExample);
		if(result<=0){
			logger.info("UpdateOrderPayStatus方法更新lifeCircleConsume表付款状态失败，OrderSn={};PayStatus={}",orderSn,payStatus);
		}
	}
}
