/*
 * Manages bank sub-accounts for merchants and the allocation of money to them. memberRegister
 * opens a sub-account through BankUtil and stores the returned custAcctId on the merchant's
 * account row. It then queues, through IMQService, the orders that findListByNoAllocateOrder lists
 * for that account's token. memberAllocating posts an allocation for a uid, registering the
 * sub-account first when none is stored. memberAllocatingByToken resolves the uid from a token
 * before doing the same. batchSendAllocateMessageByToken is the queueing step that memberRegister
 * calls after a successful update.
 */
package com.valratix.saledian.openapi.service.business;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.openapi.common.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.openapi.dao.TpLifecircleAccountMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleFinanceMapperExt;
import com.valratix.saledian.openapi.dao.TpUsersMapperExt;
import com.valratix.saledian.openapi.facade.business.IMQService;
import com.valratix.saledian.openapi.facade.business.IPingAnBankService;
import com.valratix.saledian.openapi.model.TpLifecircleAccount;
import com.valratix.saledian.openapi.model.TpUsers;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * 
 * 【功能描述】银行
 */
@Service
public class PingAnBankService implements IPingAnBankService {
	public static final Logger logger = LoggerFactory.getLogger(PingAnBankService.class);

	@Resource
	private TpLifecircleAccountMapperExt tpLifecircleAccountMapperExt;

	@Resource
	private TpLifecircleFinanceMapperExt tpLifecircleFinanceMapperExt;

	@Resource
	private IMQService mqService;

	@Resource
	private TpUsersMapperExt tpUsersMapperExt;

	@Override
	public HashMap<String, Object> memberRegister(Integer userId,String nickName,String mobileNo,String email) {
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("thirdCustId", userId);
		params.put("nickName", nickName);
		params.put("mobileNo",mobileNo);
		params.put("email",email);
		// 如果分账账号的联系方式为空，则去商家里面拿商家的联系方式
		if (StringUtils.isBlank(mobileNo)){
			// 如果联系方式时空，那么从商家里面拿到对应的联系方式
			TpUsers tpUsers = tpUsersMapperExt.selectByPrimaryKey(userId);
			// If the mobile is blank and no user row exists, the blank mobile is sent unchanged.
			if (tpUsers!=null){
				params.put("mobileNo",tpUsers.getContact());
			}
		}

		// The response's "result" entry is parsed as an integer below. "custAcctId" is read only
		// when that result equals the success code.
		HashMap<String, Object> hashMap = BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_REGISTER_URL);

		logger.info("注册子账号 param={};Result={}", JSON.toJSON(params), JSON.toJSONString(hashMap));

		//注册成功后更新子账户CustAcctId
		if (SaledianConstant.RESPONSE_SUCCESS_CODE.intValue() == new Integer(hashMap.get("result").toString()).intValue()) {
				// Pending orders are queued only when at least one account row was updated. A uid
				// with no account row is registered at the bank, but nothing is queued.
				Integer integer = tpLifecircleAccountMapperExt.updateCustAcctIdByUid(hashMap.get("custAcctId").toString(), userId);
				if (integer > 0) {
					String token = tpLifecircleAccountMapperExt.selectTokenByUid(new Integer(userId));
					//将尚未清分的订单放入清分队列
					batchSendAllocateMessageByToken(token);
				}
		}
		// The bank response is returned whether or not the update and queueing took place.
		// Queueing failures are not reflected in it.
		return hashMap;
	}

	@Override
	public HashMap<String, Object> memberAllocating(Integer uid, String money, String orderNo) {
		// 获取商户的子账户id
		TpLifecircleAccount account = tpLifecircleAccountMapperExt.getByUid(uid);
		// An empty custAcct means no sub-account has been stored yet, so registration runs first.
		String custAcct = account.getCustAcctId();

		// 如果子账户为空，则先创建商户子账户
		if (CommonUtils.isEmpty(custAcct)) {
			HashMap<String, Object> hashMap = memberRegister(uid, account.getAccountName(), account.getMobile(),null);

			// Only a result equal to RESPONSE_FAIL_CODE stops here, returning
			// CREATE_MEMBER_ERR_CODE. For any other result the custAcctId is taken from the
			// response.
			if (new Integer(hashMap.get("result").toString()).equals(SaledianConstant.RESPONSE_FAIL_CODE)) {
				HashMap<String, Object> resultMap = Maps.newHashMap();
				resultMap.put("result", SaledianConstant.CREATE_MEMBER_ERR_CODE);
				resultMap.put("msg", "创建子帐号失败！");
				return resultMap;
			}
			// Registration has already saved this id and queued pending orders, so the next call
			// for this uid finds it stored.
			custAcct = hashMap.get("custAcctId").toString();
		}

		HashMap<String, Object> params = Maps.newHashMap();
		params.put("custAcctId", custAcct);
		params.put("thirdCustId", uid);
		params.put("tranAmount", money);
		// When orderNo is null, the key is left out of the bank request entirely.
		if (orderNo != null) {
			params.put("orderNo", orderNo);
		}
		HashMap<String, Object> hashMap = BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_ALLOCATING_URL);
		return hashMap;
	}

	public HashMap<String, Object> memberAllocatingByToken(String token, String money, String orderNo) {
		Integer uid = tpLifecircleAccountMapperExt.getUidByToken(token);
		return memberAllocating(uid, money, orderNo);
	}

	@Override
	public boolean batchSendAllocateMessageByToken(String token) {

		// custAcctTime is passed along with the token to findListByNoAllocateOrder to choose which
		// orders are listed.
		TpLifecircleAccount byToken = tpLifecircleAccountMapperExt.getByToken(token);
		Integer custAcctTime = byToken.getCustAcctTime();

		List<String> orderList = tpLifecircleFinanceMapperExt.findListByNoAllocateOrder(token, custAcctTime);

		boolean isSuccess = true;
		// Every order is attempted even after a failure. The method returns false if any send
		// failed, and true for an empty list.
		for (String s : orderList) {
			boolean b = mqService.sendAllocateMessage(s);
			if (!b) {
				isSuccess = false;
				logger.error("批量清分时，放入清分队列失败 order_sn ={} ", s);
			}
		}

		return isSuccess;

	}
}
