package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.MembercardExpenseRecords;
import com.valratix.saledian.merchant.model.MembercardRechargeRecords;

import java.util.List;

/**
 * 累享吧-会员记录
 * 
 */
public  interface ILoveLifeMemberService {


	/** 累享吧-会员充值记录
	 * @param pageNo
	 * @param pageSize
	 * @param ftmId 门店id
	 * @param token 用户token
	 * @return List<MembercardRechargeRecords>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getMemberRechargeList
	 */
	List<MembercardRechargeRecords> getMemberRechargeList(int pageNo,int pageSize,Integer ftmId,String token);
	
	/** 累享吧-会员消费记录
	 * @param pageNo
	 * @param pageSize
	 * @param ftmId
	 * @param token
	 * @return List<MembercardExpenseRecords>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getMemberExpenseList
	 */
	List<MembercardExpenseRecords> getMemberExpenseList(int pageNo,int pageSize,Integer ftmId,String token);

	/**
	 * Single expense record looked up by order number within the merchant token. It is the
	 * expense-side twin of getMemberRechargeDetail and needs no store id.
	 */
	MembercardExpenseRecords getMemberExpenseDetail(String orderNo, int token);
	/**
	 * 
	 * @param orderNo
	 * @return
	 */
	MembercardRechargeRecords getMemberRechargeDetail(String orderNo, int token);
}
