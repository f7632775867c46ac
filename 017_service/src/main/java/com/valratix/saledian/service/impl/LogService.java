/*
 * Writes one bank-flow row for each bank call, and for successful allocation calls it also writes
 * an allocation-flow row. insertLog serialises both message maps to JSON and marks the call as a
 * success only when responseCode is "000000". It copies the matching properties of that row into
 * the allocation record before it fills in the allocation fields. Any exception while filling or
 * inserting the allocation row is caught and logged, so the bank-flow insert at the end still
 * runs.
 */
package com.valratix.saledian.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.dao.LifeCircleBankFlowMapper;
import com.valratix.saledian.dao.TpLifecircleAllcateFlowMapperExt;
import com.valratix.saledian.model.LifeCircleBankFlow;
import com.valratix.saledian.model.TpLifecircleAllcateFlow;
import com.valratix.saledian.service.ILogService;

import java.math.BigDecimal;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.exception.ExceptionUtils;
import org.apache.log4j.Logger;
import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

@Service
public class LogService implements ILogService {
	
	@Resource
    private LifeCircleBankFlowMapper lifeCircleBankFlowMapper;
	
	@Resource
	private TpLifecircleAllcateFlowMapperExt tpLifecircleAllcateFlowMapperExt;
	
	private Logger logger = Logger.getLogger(LogService.class);


	@Override
	public void insertLog(Map<String, Object> requestMsgMap,
			Map<String, Object> responseMsgMap, String responseCode, Integer type,
			String... orderNo) {
		String requestMsg = JSON.toJSONString(requestMsgMap);
		String responseMsg = JSON.toJSONString(responseMsgMap);
		
		//0:失败，1：成功
		int isSuccess = responseCode.equals("000000") ? 1 : 0;
		LifeCircleBankFlow lifeCircleBankFlow = new LifeCircleBankFlow();
		// Creation time in whole seconds since the epoch, built by going from long to string to
		// Integer.
		lifeCircleBankFlow.setCreateTime(new Integer((System.currentTimeMillis() / 1000) + ""));
		lifeCircleBankFlow.setIsSuccess(isSuccess);
		lifeCircleBankFlow.setRequestMsg(requestMsg);
		lifeCircleBankFlow.setResponseMsg(responseMsg);
		//1:注册会员，2：清分，3：验证码，4：子账户结算，10：支付
		lifeCircleBankFlow.setType(type);
		//type为2时，orderNo为外部清分的订单号
		if(orderNo != null && orderNo.length == 1){
			lifeCircleBankFlow.setOrderSn(orderNo[0]);
		}
		
		//添加清分流水
		TpLifecircleAllcateFlow flow=new TpLifecircleAllcateFlow();
		// The copy happens before the type check, so the allocation object is built on every call
		// even when it is never inserted.
		BeanUtils.copyProperties(lifeCircleBankFlow, flow);
		try{
			if(isSuccess==1){
				if(type.intValue()==2){//清分
					//Reserve
					Object reserve=responseMsgMap.get("Reserve");
					// A numeric Reserve such as "12.50" becomes a balance of 12.50. A missing
					// Reserve gives zero, and a non-numeric one leaves the balance unset.
					if(reserve!=null){
						String s=reserve.toString();
						boolean numeric=CommonUtils.isDouble(s)||CommonUtils.isInteger(s);
						if(numeric)
							flow.setBalance(new BigDecimal(s));
					}else{
						flow.setBalance(BigDecimal.ZERO);
					}
					Object frontLogNo=responseMsgMap.get("FrontLogNo");
					if(frontLogNo!=null){
						String s=frontLogNo.toString();
						flow.setFrontLogNo(s);
					}
					Object tranAmount=requestMsgMap.get("TranAmount");
					if(tranAmount!=null){
						String s=tranAmount.toString();
						// A TranAmount that BigDecimal cannot parse throws here, which skips the
						// allocation insert but not the bank-flow insert.
						flow.setMoney(new BigDecimal(s));
					}
					flow.setCreateTime((System.currentTimeMillis()/1000));
					tpLifecircleAllcateFlowMapperExt.insertSelective(flow);
				}
			}
		}catch (Exception e){
			logger.error("位置:com.valratix.saledian.service.impl.LogService.insertLog发生异常，异常日志 >> " + ExceptionUtils.getStackTrace(e)+","+
        " requestMsg = "+JSON.toJSONString(requestMsgMap)+", response = "+JSON.toJSONString(responseMsgMap));
		}
		// Runs outside the try, so the bank-flow row is written whether or not the allocation
		// branch failed.
		lifeCircleBankFlowMapper.insertSelective(lifeCircleBankFlow);
	}
}
