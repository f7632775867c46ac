/*
 * Builds the bank service endpoint URLs by appending fixed paths to one base address, alongside a
 * few message and Redis key constants. The base address is read from the test or product resource
 * key according to EnvironmentUtil.IS_TEST when the class initializes. Every URL constant is
 * derived from that base, so all endpoints switch environment together. The fields are static
 * final and computed in declaration order, so BANK_SERVER_URL must stay declared before the URLs
 * that use it.
 */
package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.EnvironmentUtil;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;

/**
 * @Description 平安银行--生活圈相关常量
 * 
 */
public class BankConstant {

	/**
	 * APP版本过低提示
	 */
	public static final String VERSION_ERR = "请更新至3.6及以上版本，再进行操作！";

	/**
	 * 存放短信验证码 —— key
	 */
	public static final String REDIS_KEY_CASH_SMS = "LM_SERIALNO_";

	/**
	 * 平安银行服务地址（按环境读取配置）
	 */
	public static final String BANK_SERVER_URL = EnvironmentUtil.IS_TEST ? ResourceUtil.getSystem("pingan.url.test") : ResourceUtil.getSystem("pingan.url.product");

	/**
	 * Member registration endpoint, formed as the base plus /member/register. If the resource
	 * lookup gave null, Java string concatenation would produce the text null/member/register
	 * instead of throwing.
	 */
	public static final String BANK_MEMBER_REGISTER_URL = BANK_SERVER_URL + "/member/register";

	/**
	 * 普通用户查询余额
	 */
	public static final String BANK_MEMBER_BALANCE_URL = BANK_SERVER_URL + "/member/balance";

	/**
	 * 分润
	 */
	public static final String BANK_MEMBER_ALLOCATING_URL = BANK_SERVER_URL + "/member/allocating";

	/**
	 * 平台/分润分账户余额查询
	 */
	public static final String BANK_ADMIN_BALANCE_URL = BANK_SERVER_URL + "/admin/balance";

	/**
	 * 交易记录
	 */
	public static final String BANK_MEMBER_RECORD_URL = BANK_SERVER_URL + "/record/memberAllocateAndWithdrawRecord";

	/**
	 * 查询用户信息
	 */
	public static final String BANK_MEMBER_QUERY_URL = BANK_SERVER_URL + "/member/queryMember";

	/**
	 * 银行卡绑定 通过预留信息短验
	 */
	public static final String BANK_BINDING_UNION_PAY = BANK_SERVER_URL + "/binding/byMessageCode";

	/**
	 * 银行卡绑定 通过预留信息短信验证码
	 */
	public static final String BANK_BINDING_UNION_PAY_VERIFY = BANK_SERVER_URL + "/binding/verifyMessageCode";

	/**
	 * 解绑银行卡
	 */
	public static final String BANK_UNBINDING = BANK_SERVER_URL + "/binding/unbinding";

	/**
	 * 银行卡绑定 通过打款绑定
	 */
	public static final String BANK_BINDING_TRANAMOUNT = BANK_SERVER_URL + "/binding/byTranAmount";

	/**
	 * 发起提现
	 */
	public static final String BANK_MEMBER_WITHDRAW_URL = BANK_SERVER_URL + "/verification/smsVerification";

	/**
	 * 验证提现随机码
	 */
	public static final String BANK_MEMBER_WITHDRAW_VERIFY_URL = BANK_SERVER_URL + "/member/withdraw";

	/**
	 * 修改手机号
	 */
	public static final String BANK_MEMBER_MODIFY_PHONE_URL = BANK_SERVER_URL + "/member/modifyPhone";
	/**
	 * 验证修改手机号
	 */
	public static final String BANK_MEMBER_MODIFY_PHONE_VERIFY_URL = BANK_SERVER_URL + "/member/verifyPhoneCode";

	/**
	 * 根据门店订单号查询门店记录
	 */
	public static final String MEMBER_SEARCH_RECORD_ONE = BANK_SERVER_URL + "/record/searchOneRecordByThirdNo";

	/**
	 * 打款验证
	 */
	public static final String BANK_BINDING_VERIFY_TRANAMOUNT = BANK_SERVER_URL + "/binding/verifyTranAmount";

}
