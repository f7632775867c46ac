/*
 * Queries the bank for a single withdrawal record and for allocation-and-withdrawal history. Each
 * method builds a request map whose TranFunc key selects the bank operation, sends it through the
 * inherited pushMessage2Bank, and reads RspCode and RspMsg from the reply. A bank success code
 * becomes this service's success constant plus a data payload. Any other code becomes the failure
 * constant with the bank's own message. The two methods share no state and can be called in any
 * order.
 */
package com.valratix.saledian.service.impl;

import com.valratix.saledian.commons.constant.BankConstant;
import com.valratix.saledian.commons.constant.TranFunc;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.service.IRecordService;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.stereotype.Service;

/**
 * 记录查询
 */
@Service
public class RecordService extends BaseService implements IRecordService {

	/**
	 * 提现记录查询
	 * @param funcFlag
	 * @param origThirdLogNo
	 * @param tranDate
	 * @return
	 */
	@Override
	public HashMap<String,Object> searchWithdrawRecord(String funcFlag, String origThirdLogNo, String tranDate){

		// The caller's values go into the request unchanged, nulls included, because HashMap
		// accepts null values.
		HashMap<String,Object> paramMap= Maps.newHashMap();
		paramMap.put("TranFunc", TranFunc.MEMBER_SEARCH_WITHDRAW.toString());
		paramMap.put("FuncFlag",funcFlag);
		paramMap.put("OrigThirdLogNo",origThirdLogNo);
		paramMap.put("TranDate",tranDate);
		
		Map<String, Object> resMap=pushMessage2Bank(paramMap);
		String rspCode=(String)resMap.get("RspCode");
		String rspMsg=(String)resMap.get("RspMsg");
		
		HashMap<String,Object> resultMap= Maps.newHashMap();
		
		// The constant is the receiver of equals, so a reply without RspCode takes the failure
		// branch instead of throwing.
		if(BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)){
			 resultMap.put("result",BankConstant.SUCCESS_RESPONSE_CODE);
			 resultMap.put("msg","获得会员交易记录成功！");
			 HashMap<String, Object> maps = Maps.newHashMap();
			 maps.put("TranFlag",resMap.get("TranFlag"));
			 maps.put("TranStatus",resMap.get("TranStatus"));
			 maps.put("TranAmount",resMap.get("TranAmount"));
			 maps.put("TranDate",resMap.get("TranDate"));
			 maps.put("TranTime",resMap.get("TranTime"));
			 maps.put("Reserve",resMap.get("Reserve"));
			 
			 // These puts replace the result and message set just above, so a successful call
			 // reports "OK". Its data holds only the six listed reply fields, and each is null if
			 // the bank left it out.
			 resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
			 resultMap.put("msg", "OK");
			 resultMap.put("data", maps);
		}else{
			 resultMap.put("result",BankConstant.FAILURE_RESPONSE_CODE);
			 resultMap.put("msg",rspMsg);
		}
		
		return resultMap;
	}
	
	/**
	 * 分润与提现历史记录查询
	 * @param funcFlag 2：根据时间查询
	 * @param custAcctId
	 * @param selectFlag
	 * @param beginDate
	 * @param endDate
	 * @param pageNum
	 * @return
	 */
	@Override
	public HashMap<String,Object> allocateAndWithdrawRecordByTime(String funcFlag, String custAcctId, String selectFlag, String beginDate, String endDate,String pageNum){
		HashMap<String,Object> paramMap= Maps.newHashMap();
		paramMap.put("TranFunc", TranFunc.MEMBER_WITHDRAW_ALLOCATE_RECORD.toString());
		paramMap.put("FuncFlag",funcFlag);
		paramMap.put("CustAcctId",custAcctId);
		paramMap.put("SelectFlag",selectFlag);
		// Begin and end dates are sent only for the by-time flag "2"; with any other flag the
		// request has no date keys.
		if (funcFlag.equals("2")) {
			paramMap.put("BeginDate",beginDate);
			paramMap.put("EndDate",endDate);
		}
		paramMap.put("PageNum",pageNum);
		
		Map<String, Object> resMap=pushMessage2Bank(paramMap);
		String rspCode=(String)resMap.get("RspCode");
		String rspMsg=(String)resMap.get("RspMsg");
		String totalCount = (String)resMap.get("TotalCount");
		String arrayContent = (String)resMap.get("ArrayContent");
		
		HashMap<String,Object> resultMap=Maps.newHashMap();
		
		if(BankConstant.BANK_SUCCESS_RESPONSE_CODE.equals(rspCode)){
			 resultMap.put("result",BankConstant.SUCCESS_RESPONSE_CODE);
			 resultMap.put("msg","获得会员交易记录成功！");
			 
			 List<HashMap<String, Object>> list = Lists.newArrayList();
			 
			 //TotalCount大于1会返回有多个交易记录的串,后面会使用切割函数进行循环处理
			 if (CommonUtils.isNotEmpty(totalCount)) {
	    		 // ArrayContent is one flat string separated by "&". When TotalCount is empty
	    		 // nothing is parsed, and the map keeps the success result and message with no
	    		 // data key.
	    		 String[] arr = arrayContent.split("&");
	    		 // TotalCount is parsed as a decimal integer; a non-numeric value throws
	    		 // NumberFormatException.
	    		 Integer count = new Integer(totalCount);
	    		 int i =0;
	    		 // i marks where the current record starts and moves forward by 12 for each
	    		 // record. Only offsets 0 to 10 are copied, so each record's twelfth field is
	    		 // skipped. With TotalCount "2", records start at indexes 0 and 12, and arr must
	    		 // hold at least 23 entries.
	    		 for (int j = 0; j < count; j++) {//每条记录占12个字段
	    			HashMap<String, Object> recordInfo = Maps.newHashMap();
	    			recordInfo.put("tranFlag", arr[i]);
	    			recordInfo.put("tranStatus", arr[i+1]);
	    			recordInfo.put("funcMsg", arr[i+2]);
	    			recordInfo.put("thirdCustId", arr[i+3]);
	    			recordInfo.put("custAcctId", arr[i+4]);
	    			recordInfo.put("custName", arr[i+5]);
	    			recordInfo.put("tranAmount", arr[i+6]);
	    			recordInfo.put("handFee", arr[i+7]);
	    			recordInfo.put("tranDate", arr[i+8]);
	    			recordInfo.put("tranTime", arr[i+9]);
	    			recordInfo.put("frontLogNo", arr[i+10]);
					list.add(recordInfo);
					i+=12;
				}
				 // As in the withdrawal query, "OK" replaces the message set earlier, and data is
				 // the parsed list.
				 resultMap.put("result", BankConstant.SUCCESS_RESPONSE_CODE);
				 resultMap.put("msg", "OK");
				 resultMap.put("data", list);
			 }
		}else{
			 resultMap.put("result",BankConstant.FAILURE_RESPONSE_CODE);
			 resultMap.put("msg",rspMsg);
		}
		
		return resultMap;
	}
	
}
