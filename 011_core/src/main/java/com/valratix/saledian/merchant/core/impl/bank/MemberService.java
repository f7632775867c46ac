/*
 * Wraps the bank custody member endpoints: each public method fills a HashMap of request fields,
 * posts it through BankUtil.postBankInterce to a BankConstant URL and returns the bank's reply
 * map, which callers read by its "result" key. Local data is added around the calls: account and
 * bound-card rows are looked up by uid, a token resolves to a uid, and a missing mobile number
 * falls back to the user's contact. memberAllocating registers a member first when the local
 * account has no custAcctId. A successful registration writes that custAcctId back to the account
 * row, and then the orders for the user's token are saved to Redis again.
 */
package com.valratix.saledian.merchant.core.impl.bank;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.BankUtils;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleAccountService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleBindBankService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.RepairOrderService;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleBindBank;
import com.valratix.saledian.merchant.model.Users;
import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 会员相关服务
 */
@Service
public class MemberService implements IMemberService {
	/**
	 * Used to write the custAcctId back after registration and to look up the token for a uid.
	 */
	@Resource
	private LifeCircleAccountMapper lifeCircleAccountMapper;
	/**
	 * Source of the account row by uid, whose custAcctId several of the bank calls send.
	 */
	@Resource
	private ILifeCircleAccountService lifeCircleAccountService;
	/**
	 * Gives the bound bank card whose acctId modifyPhone sends and shortens to four digits.
	 */
	@Resource
	private ILifeCircleBindBankService lifeCircleBindBankService;
	/**
	 * Resolves a token to a uid for memberAllocatingByToken.
	 */
	@Resource
	private WxUserMapper wxUserMapper;
	/**
	 * Supplies the user's contact when memberRegister gets no mobile number.
	 */
	@Resource
	private UsersMapper usersMapper;
	/**
	 * Saves a user's stored orders to Redis again once registration has saved a custAcctId.
	 */
	@Resource
	private RepairOrderService repairOrderService;
	@Resource
	private RedisTemplate stringRedisTemplate;
	private static final Logger logger = LoggerFactory.getLogger(MemberService.class);

	/**
	 * 存管接口：会员注册
	 */
	@Override
	public HashMap<String, Object> memberRegister(String userId, String nickName, String mobileNo, String email) {
		// params内是必传参数
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("thirdCustId", userId);
		params.put("nickName", nickName);
		params.put("mobileNo", mobileNo);
		params.put("email", email);
		// A blank mobile number is replaced by the user's contact, so userId must then parse as an
		// integer; with no user row the blank value stays in params.
		if (StringUtils.isBlank(mobileNo)) {
			Users users = usersMapper.selectByPrimaryKey(Integer.valueOf(userId));
			if (users != null) {
				params.put("mobileNo", users.getContact());
			}
		}

		// 返回给wx端的实际参数
		HashMap<String, Object> hashMap = BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_REGISTER_URL);
		// 成功注册会员后更新数据库，此处须用int基本类型比较
		if (SaledianConstant.RESPONSE_SUCCESS_CODE.intValue()
				== new Integer(hashMap.get("result").toString()).intValue()) {
			// The custAcctId the bank returned is stored on the account row matched by uid.
			HashMap<String, Object> paramMap = Maps.newHashMap();
			paramMap.put("uid", userId);
			paramMap.put("custAcctId", hashMap.get("custAcctId"));
			Integer integer = lifeCircleAccountMapper.updateCustAcctIdByUid(paramMap);
			// Orders are pushed to Redis again only when a row was updated; with no account row
			// for the uid, the bank registration still stands but nothing is saved locally.
			if (integer > 0) {
				// 说明注册成功
				String token = lifeCircleAccountMapper.selectTokenByUid(new Integer(userId));
				// 将数据库存入的订单信息重新保存至redis
				repairOrderService.putOrderList2RedisByToken(token);
			}
		}
		// The bank reply is returned unchanged on success and failure alike, so callers check its
		// result themselves.
		return hashMap;
	}

	@Override
	public HashMap<String, Object> memberBanlance(String userId) {
		HashMap<String, Object> params = Maps.newHashMap();
		// Sends the custAcctId of the uid's account.
		params.put("custAcctId",
				lifeCircleAccountService.getAccountByUid(new Integer(userId)).getCustAcctId());
		return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_BALANCE_URL);
	}

	@Override
	public HashMap<String, Object> memberAllocating(Integer uid, String money, String orderNo) {
		logger.info(" *****参数：uid={},money={},orderNo={}****", uid, money, orderNo);
		LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
		// With no account row there is nothing to register or credit, so an error map with the
		// same result and msg keys as a bank reply is returned.
		if (CommonUtils.isEmpty(account)) {
			// 返回错误信息
			HashMap<String, Object> resultMap = Maps.newHashMap();
			resultMap.put("result", SaledianConstant.CREATE_MEMBER_ERR_CODE);
			resultMap.put("msg", "创建子帐号失败！");
			return resultMap;
		}

		// 拿着uid自动给放上子账户id
		String custAcct = account.getCustAcctId();
		// A missing custAcctId triggers registration with the account name and mobile;
		// memberRegister also saves the new custAcctId, so a later call finds it on the row.
		if (CommonUtils.isEmpty(custAcct)) {
			// 此时应该进行该用户存管帐户的创建 并且 更新数据库.
			HashMap<String, Object> hashMap = memberRegister(uid.toString(), account.getAccountName(),
					account.getMobile(), null);
			// Only a result equal to RESPONSE_FAIL_CODE stops here; any other result goes on to
			// read custAcctId from the reply.
			if (new Integer(hashMap.get("result").toString()).equals(SaledianConstant.RESPONSE_FAIL_CODE)) {
				// 这里注册失败
				HashMap<String, Object> resultMap = Maps.newHashMap();
				resultMap.put("result", SaledianConstant.CREATE_MEMBER_ERR_CODE);
				resultMap.put("msg", "创建子帐号失败！");
				return resultMap;
			}
			custAcct = hashMap.get("custAcctId").toString();
		}
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("custAcctId", custAcct);
		// thirdCustId is put as the Integer uid here, while memberRegister sends it as a String.
		params.put("thirdCustId", uid);
		// 转账金额
		params.put("tranAmount", money);
		// orderNo is left out of the request when null, which is what initAllocating passes.
		if (null != orderNo) {
			params.put("orderNo", orderNo);
		}
		logger.info(" *****参数：params={}****", JSONObject.toJSONString(params));
		return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_ALLOCATING_URL);

	}

	@Override
	public HashMap<String, Object> memberAllocatingByToken(String token, String money, String orderNo) {
		// The token is resolved to a uid and the rest is done by memberAllocating, including its
		// missing-account handling.
		Integer uid = wxUserMapper.getUidByToken(token);
		logger.info(" *****参数：uid={},money={},orderNo={}****", uid, money, orderNo);
		return memberAllocating(uid, money, orderNo);

	}

	@Override
	public HashMap<String, Object> modifyPhone(String newMobilePhone, Integer uid, String modifiedType) {
		LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
		String custAcctId = account.getCustAcctId();
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("thirdCustId", uid);
		params.put("custAcctId", custAcctId);
		// 新手机号
		params.put("newMobilePhone", newMobilePhone);
		params.put("modifiedType", modifiedType);
		// The bound card is read even when modifiedType is not "2", because its last four digits
		// are added to every reply.
		LifeCircleBindBank bindBank = lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);
		// 银行卡号
		String acctId = bindBank.getAcctId();

		// 类型为2时需传银行卡号
		if (modifiedType.equals("2")) {
			params.put("acctId", acctId);
		}
		HashMap<String, Object> hashMap = BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_MODIFY_PHONE_URL);
		// 将银行卡号后四位set进去
		hashMap.put("bankNo", acctId.substring(acctId.length() - 4));
		return hashMap;
	}

	@Override
	public HashMap<String, Object> modifyPhoneVerify(Integer uid, String messageCode, String modifiedType,
			String serialNo) {
		// Uses the same account lookup and identifying fields as modifyPhone, with serialNo and
		// messageCode passed through as given.
		LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
		String custAcctId = account.getCustAcctId();
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("thirdCustId", uid);
		params.put("custAcctId", custAcctId);
		params.put("serialNo", serialNo);
		params.put("messageCode", messageCode);
		params.put("modifiedType", modifiedType);
		return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_MODIFY_PHONE_VERIFY_URL);
	}

	@Override
	public HashMap<String, Object> memberWithdraw(String thirdCustId, String custAcctId, String custName,
			String outAcctId, String outAcctIdName, String tranAmount, String handFee, String serialNo,
			String messageCode) {
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("thirdCustId", thirdCustId);
		params.put("custAcctId", custAcctId);
		params.put("custName", custName);
		params.put("outAcctId", outAcctId);
		params.put("outAcctIdName", outAcctIdName);
		params.put("tranAmount", tranAmount);
		params.put("handFee", handFee);
		params.put("serialNo", serialNo);
		params.put("messageCode", messageCode);
		// A new thirdLogNo is generated on each call rather than taken from the caller.
		params.put("thirdLogNo", BankUtils.getRandom());
		return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_WITHDRAW_VERIFY_URL);
	}

	/**
	 * 存管接口：根据用户的第三方id 获取其帐户详情
	 */
	@Override
	public HashMap<String, Object> getCustAcctIdByThirdCustId(String thirdCustId) {
		HashMap<String, Object> params = Maps.newHashMap();
		params.put("thirdCustId", thirdCustId);
		// Returns the whole bank reply for the thirdCustId, not only a custAcctId.
		return BankUtil.postBankInterce(params, BankConstant.BANK_MEMBER_QUERY_URL);
	}

}
