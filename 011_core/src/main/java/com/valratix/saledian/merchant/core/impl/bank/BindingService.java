/*
 * Manages a user's single bound bank card through a remote bank interface reached via
 * BankUtil.postBankInterce, with local LifeCircleBindBank rows tracking progress. bindingManager
 * checks real-name authentication and bank support, then routes to bindingByUnionPay (SMS code,
 * bindWay 1) or bindingByTranAmount (transfer amount, bindWay 2); each saves a row with bindStatus
 * 0 when the bank accepts. verifyInfo tells the client which check is pending. verifyManager sends
 * the user's code to verifyByUnionPay or verifyTranAmount, which set bindStatus 1 on success.
 * unBinding soft-deletes the row by setting isDel 1, calling the bank first only when bindStatus
 * is not 0. A few methods are thin wrappers that post caller-supplied values straight to one
 * endpoint.
 */
package com.valratix.saledian.merchant.core.impl.bank;

import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.bank.IBankService;
import com.valratix.saledian.merchant.core.facade.bank.IBindingService;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleAccountService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleBindBankService;
import com.valratix.saledian.merchant.mappers.LifeCircleBindBankMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleBindBank;
import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class BindingService implements IBindingService {

    @Resource
    private ILifeCircleAccountService lifeCircleAccountService;

    @Resource
    private ILifeCircleBindBankService lifeCircleBindBankService;

    /**
     * Used directly for the isDel and bindStatus updates and for the duplicate check in
     * checkUserIsBindCard. Lookups and saves go through lifeCircleBindBankService instead.
     */
    @Resource
    private LifeCircleBindBankMapper lifeCircleBindBankMapper;

    @Resource
    private IBankService bankService;

    @Resource
    private IMemberService memberService;

	/**
	 * "result" starts as the failure code, so each early exit only adds a "msg". A row that was
	 * never confirmed is soft-deleted locally without a bank call. A confirmed row is first
	 * unbound at the bank and is soft-deleted only when the bank reports success. In that case the
	 * bank's own reply map is returned.
	 */
	@Override
	public HashMap<String,Object> unBinding(Integer uid){
		HashMap<String,Object> resultMaps = Maps.newHashMap();
		resultMaps.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		LifeCircleBindBank lifeCircleBindBank = lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);
		if(lifeCircleBindBank == null) {
			resultMaps.put("msg", "没有可解绑的银行卡！");
			return resultMaps;
		}
		LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
		if( account == null){
			resultMaps.put("msg", "请先实名认证！");
			return resultMaps;
		}
		// isDel 1 marks the row deleted. The same map serves both the local-only branch and the
		// bank-confirmed branch.
		HashMap<String,Object> isDelMaps = Maps.newHashMap();
		isDelMaps.put("isDel", 1);
		isDelMaps.put("id", lifeCircleBindBank.getId());
		Integer bindStatus = lifeCircleBindBank.getBindStatus();
		// Status 0 means the row was saved while the SMS or amount check was still pending.
		if(0 == bindStatus) {
			lifeCircleBindBankMapper.updateIsDelStatus(isDelMaps);
			resultMaps.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			resultMaps.put("msg", "解绑成功！");
			return resultMaps;
		}
		HashMap<String,Object> params = Maps.newHashMap();
		// thirdCustId carries the local uid, and custAcctId the account id stored on the account
		// record.
		params.put("thirdCustId", account.getUid() );
		params.put("custAcctId", account.getCustAcctId());
		params.put("acctId", lifeCircleBindBank.getAcctId());
		HashMap<String,Object> hashMap = BankUtil.postBankInterce(params,BankConstant.BANK_UNBINDING);
		// The bank's "result" is parsed from its string form, so it can be compared to the Integer
		// success code whether it arrived as a number or as text.
		Integer result = new Integer(hashMap.get("result").toString());
		// When the bank refuses, the local row stays undeleted, so both sides still show the card
		// as bound.
		if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(result)){
			lifeCircleBindBankMapper.updateIsDelStatus(isDelMaps);
		}
		return hashMap;
	}
	
	/**
	 * Repeats the SMS binding request for the existing row, using the stored card, phone and bank
	 * code plus the account's name and ID card number, with idType fixed at 1. Before posting, it
	 * rewrites the row's createTime to the current epoch seconds, which verifyInfo later reports
	 * as "hasTime".
	 */
	@Override
	public HashMap<String,Object> reSend(Integer uid){

		LifeCircleBindBank bindBank = lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);

		String bankName = bindBank.getBankName();
		String mobilePhone = bindBank.getMobile();
		String acctId = bindBank.getAcctId();
		String superBankCode = bindBank.getBankNo();

		LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(new Integer(uid));
		String accountName = account.getAccountName();
		String idcard = account.getIdcard();
		String custAcctId = account.getCustAcctId();

		// bankType is 1 only when the bank name equals this one literal; every other name gives 2.
		// Both binding methods apply the same rule.
		String bankType = "1";
		if (!bankName.equals("平安银行")){
			bankType = "2";
		}

		HashMap<String, Object> params = Maps.newHashMap();
		params.put("custAcctId", custAcctId );
		params.put("thirdCustId", uid);
		params.put("custName", accountName);
		params.put("idType", 1);
		params.put("idCode", idcard);
		params.put("acctId", acctId);
		params.put("bankType",bankType);
		params.put("superBankCode", superBankCode);
		params.put("mobilePhone", mobilePhone);
		// Only id and createTime are set, so the selective update changes just the timestamp and
		// leaves the other columns alone.
		LifeCircleBindBank updateBind = new LifeCircleBindBank();
		updateBind.setId(bindBank.getId());
		// Milliseconds are divided by 1000 and parsed back through a string into an Integer. For
		// example, 5000 ms becomes 5.
		updateBind.setCreateTime(new Integer(System.currentTimeMillis()/1000+""));
		lifeCircleBindBankMapper.updateByPrimaryKeySelective(updateBind);
		//重新调用银行绑卡接口
		HashMap<String,Object> hashMap = BankUtil.postBankInterce(params,BankConstant.BANK_BINDING_UNION_PAY);
		return hashMap;
    }

    /**
     * "verifyType" echoes bindWay. For way 1, the message asks for the SMS code sent to the
     * phone's last four digits. Any other way asks for the amount moved into the account whose
     * acctId ends in those four characters.
     */
    @Override
    public HashMap<String, Object> verifyInfo(Integer uid) {
        LifeCircleBindBank bank = this.bankService.getBindBankByUid(uid);
        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (CommonUtils.isEmpty(bank)) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "请先绑卡再验证！");
        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "OK!");
            Integer bindWay = bank.getBindWay();
            resultMap.put("verifyType", bindWay);
            String message = "";
            if (1 == bindWay) {
                String mobile = bank.getMobile();
                // The phone must have at least 10 characters; a blank or shorter value returns
                // failure before substring runs. For example, "12345678901" yields "8901".
                if (StringUtils.isBlank(mobile) || mobile.length() <= 9) {
                    resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                    resultMap.put("msg", "请先设置手机号码！");
                    return resultMap;
                }
                message = "请输入手机号尾数为 " + mobile.substring(mobile.length() - 4) + " 收到的短信校验码。";
            } else {
                String acctId = bank.getAcctId();
                // substring(length - 4) takes the last four characters of acctId. For example,
                // "6200001111" gives "1111".
                message = "请输入转入尾号 " + acctId.substring(acctId.length() - 4) + " 帐户的金额。";
            }
            // hasTime carries the row's createTime in epoch seconds, which reSend refreshes on
            // each resend.
            resultMap.put("hasTime", bank.getCreateTime());
            resultMap.put("verifyMessage", message);
        }

        return resultMap;

    }

    /**
     * uid arrives as a String and is parsed with new Integer, so non-numeric input throws
     * NumberFormatException. bindWay 1 sends messageCode to SMS verification. Any other value
     * treats messageCode as the transfer amount.
     */
    @Override
    public HashMap<String, Object> verifyManager(String uid, String messageCode) {
        LifeCircleBindBank bindBank = this.bankService.getBindBankByUid(new Integer(uid));
        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (CommonUtils.isNotEmpty(bindBank)) {
            // 判断该绑卡的类型
            Integer bindWay = bindBank.getBindWay();
            if (1 == bindWay) {
                resultMap = this.verifyByUnionPay(messageCode,new Integer(uid));
            } else {
                resultMap = this.verifyTranAmount(uid,messageCode);
            }

        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "请先绑定再验证！");
        }

        return resultMap;
    }

    /**
     * Checks run in order: real-name authentication, bank support by name, then any existing row.
     * An existing row always ends the call with the failure result, saying either that only one
     * card is allowed (bindStatus 1) or that the code or amount was already sent (pending). With
     * no row, bindTyp chooses the route.
     */
    @Override
    public HashMap<String, Object> bindingManager(String uid, String superBankCode, String mobilePhone, String bankName, String acctId, String token, Integer bindTyp, String idNumber) {
    	HashMap<String,Object> resultMap = Maps.newHashMap();
    	resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);


		boolean isAuth = lifeCircleAccountService.isAuth(new Integer(uid));
    	if (!isAuth){
			resultMap.put("msg", "请先实名认证！");
			return resultMap;
		}
		boolean hasUnionBankNo = bankService.isHasUnionBankNo(bankName);
    	if (!hasUnionBankNo){
			resultMap.put("msg", "对不起，您的银行卡暂不支持绑定！");
			return resultMap;
		}


        LifeCircleBindBank lifeCircleBindBank = this.lifeCircleBindBankService.getLifeCircleBindBankByUid(new Integer(uid));
        // 如果已经绑定了银行卡，不允许二次绑定
        if (CommonUtils.isNotEmpty(lifeCircleBindBank)) {
			Integer bindStatus = lifeCircleBindBank.getBindStatus();
			if(1 == bindStatus) {
				resultMap.put("msg", "只能绑定一张银行卡！");
			}else {
				Integer bindWay = lifeCircleBindBank.getBindWay();
				if(1 == bindWay) {
					resultMap.put("msg", "验证码已发送！");
				}else {
					resultMap.put("msg", "校验金额已经转入！");
				}
			}
            return resultMap;
        } else {
            // 绑定类型为 2 时走金额校验绑定
            if (2 == bindTyp) {
                // bindTyp 2 goes to amount verification with the caller's idNumber, which
                // bindingByTranAmount sends with idType 52.
                return this.bindingByTranAmount(uid, superBankCode, mobilePhone, bankName, acctId, token, bindTyp, idNumber);
            } else if (3 == bindTyp) { // 绑定类型为 3 时按类型 1 走金额校验绑定
				// bindTyp 3 is rewritten to 1, so bindingByTranAmount substitutes the account's ID
				// card number and sends idType 1. The saved row then records bindType 1, not 3.
				bindTyp = 1;
                return this.bindingByTranAmount(uid, superBankCode, mobilePhone, bankName, acctId, token, bindTyp, idNumber);
            } else {
				// 判断该卡是否是银联直连的银行
				boolean unionBank = bankService.isUnionBank(bankName);
				// 走身份证绑定
				if(unionBank) {
					// 获取当前用户的身份证号
					LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(new Integer(uid));
					// On the SMS route the caller's idNumber is discarded and the account's ID
					// card is used instead.
					idNumber = account.getIdcard();
					return this.bindingByUnionPay(uid,superBankCode,mobilePhone,bankName,acctId,token,bindTyp,idNumber);
				}else {
					// Banks without the union flag fall back to amount verification with bindTyp
					// unchanged. For bindTyp 1, that method still replaces idNumber with the
					// account's ID card.
					return this.bindingByTranAmount(uid, superBankCode, mobilePhone, bankName, acctId, token, bindTyp, idNumber);
				}
            }
        }
    }

    /**
     * Posts the four values directly to the SMS verify endpoint. Unlike verifyByUnionPay, it never
     * updates bindStatus locally.
     */
    @Override
    public HashMap<String, Object> verifyMessageCode(String thirdCustId, String custAcctId, String acctId, String messageCode) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("thirdCustId", thirdCustId);
        resultMap.put("custAcctId", custAcctId);
        resultMap.put("acctId", acctId);
        resultMap.put("messageCode", messageCode);
        return BankUtil.postBankInterce(resultMap, BankConstant.BANK_BINDING_UNION_PAY_VERIFY);
    }

    /**
     * When the account has no custAcctId, a bank member is registered first and the returned
     * "custAcctId" is used for this request. bindTyp is sent as idType.
     */
    @Override
    public HashMap<String, Object> bindingByUnionPay(String uid,String superBankCode,String mobilePhone,String bankName,String acctId,String token, Integer bindTyp, String idNumber) {
        // 获取用户的custacctid
        LifeCircleAccount account = this.lifeCircleAccountService.getAccountByUid(new Integer(uid));
        String accountName = account.getAccountName();
        String idcard = account.getIdcard();
        // 没有 custAcctId 时先注册会员
        String custAcctId = account.getCustAcctId();
        if (CommonUtils.isEmpty(custAcctId)) {
            HashMap<String, Object> hashMap = this.memberService.memberRegister(uid, accountName, mobilePhone, null);
            custAcctId = hashMap.get("custAcctId").toString();

        }
        String bankType = "1";
        if (!bankName.equals("平安银行")) {
            bankType = "2";
        }
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("custAcctId", custAcctId );
        params.put("thirdCustId", uid);
        params.put("custName", accountName);
        params.put("idType", bindTyp);
        params.put("idCode", idNumber);
        params.put("bankName", bankName);
        params.put("acctId", acctId);
        params.put("bankType", bankType);
        params.put("superBankCode", superBankCode);
        params.put("mobilePhone", mobilePhone);

        //调用银行绑卡接口
        HashMap<String,Object> hashMap = BankUtil.postBankInterce(params,BankConstant.BANK_BINDING_UNION_PAY);

        // The bank message "短信动态码验证中" (SMS code being verified) counts as acceptance alongside the
        // success code. In either case a pending row (bindStatus 0, bindWay 1) is saved, unless
        // checkUserIsBindCard finds an undeleted row for the uid.
        if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(new Integer(hashMap.get("result").toString()))
                || "短信动态码验证中".equals(String.valueOf(hashMap.get("msg")))) {
        	//绑定记录入库
        	if(this.checkUserIsBindCard(new Integer(uid))) {
        		LifeCircleBindBank lifeCircleBindBank = new LifeCircleBindBank();
				lifeCircleBindBank.setUid(new Integer(uid));
				lifeCircleBindBank.setBankName(bankName);
				lifeCircleBindBank.setAcctId(acctId);
				lifeCircleBindBank.setBankNo(superBankCode);
				lifeCircleBindBank.setBindStatus(0);
				lifeCircleBindBank.setToken(token);
				lifeCircleBindBank.setMobile(mobilePhone);
				lifeCircleBindBank.setBindWay(1);
				lifeCircleBindBank.setIdNumber(idNumber);
				lifeCircleBindBank.setBindType(bindTyp);
				lifeCircleBindBank.setCreateTime(new Integer((System.currentTimeMillis()/1000) + ""));
				this.lifeCircleBindBankService.save(lifeCircleBindBank);
        	}
        }
        // A pending SMS reply is rewritten to the success code, so callers treat "code sent,
        // awaiting input" the same as success.
        String msg = hashMap.get("msg").toString();
		//"短信动态码验证中"按成功返回
		if(msg.equals("短信动态码验证中")) {
			hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		}

        return hashMap;
    }

    /**
     * Sends the SMS code for the account and its stored card. On success, updateBindStatusByUid
     * sets bindStatus 1 for the uid, which bindingManager then treats as the one allowed card. The
     * bank reply is returned unchanged.
     */
    @Override
    public HashMap<String, Object> verifyByUnionPay(String messageCode, Integer uid) {
        LifeCircleAccount account = this.lifeCircleAccountService.getAccountByUid(uid);
        LifeCircleBindBank bindBank = this.lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("thirdCustId", uid.toString());
        params.put("custAcctId", account.getCustAcctId());
        params.put("acctId", bindBank.getAcctId());
        params.put("messageCode", messageCode);
		HashMap<String, Object> hashMap = BankUtil.postBankInterce(params,BankConstant.BANK_BINDING_UNION_PAY_VERIFY);
        Integer result = new Integer(hashMap.get("result").toString());
        if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(result)) {
            HashMap<String, Object> paramMap = Maps.newHashMap();
            paramMap.put("uid", uid);
            paramMap.put("bindStatus", 1);
            this.lifeCircleBindBankMapper.updateBindStatusByUid(paramMap);
        }
        return hashMap;
    }

    /**
     * Returns null when the uid has no account, while the other exits return a map. Member
     * registration and bankType follow the same rules as bindingByUnionPay. The saved row gets
     * bindWay 2, so verifyInfo and verifyManager later take the amount path.
     */
    @Override
    public HashMap<String, Object> bindingByTranAmount(String  uid, String superBankCode, String mobilePhone, String bankName, String acctId, String token, Integer bindTyp, String idNumber) {
        LifeCircleAccount account = this.lifeCircleAccountService.getAccountByUid(new Integer(uid));
		if(CommonUtils.isEmpty(account))return null;
        String accountName = account.getAccountName();
        String idcard = account.getIdcard();
        String custAcctId = account.getCustAcctId();
        if (CommonUtils.isEmpty(custAcctId)) {
            HashMap<String, Object> hashMap = this.memberService.memberRegister(uid, accountName, mobilePhone, null);
            custAcctId = hashMap.get("custAcctId").toString();

        }
        String bankType = "1";
        if (!bankName.equals("平安银行")) {
            bankType = "2";
        }
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("custAcctId", custAcctId );
        params.put("thirdCustId", uid);
        params.put("custName", accountName);
        // bindTyp 1 sends idType 1 with the account's ID card, and any other value sends idType 52
        // with the caller's idNumber. For example, bindTyp 2 with idNumber "X" gives idType 52 and
        // idCode "X".
        if (1 == bindTyp) {
            idNumber = idcard;
            params.put("idType", bindTyp);
        } else {
            params.put("idType", 52);
        }
        params.put("idCode", idNumber);
        params.put("acctId", acctId);
        params.put("bankType", bankType);
        params.put("superBankCode", superBankCode);
        params.put("mobilePhone", mobilePhone);
        params.put("bankName",bankName);
        HashMap<String, Object> hashMap = BankUtil.postBankInterce(params, BankConstant.BANK_BINDING_TRANAMOUNT);

        // Same acceptance rule as the SMS route. The row is saved only if no undeleted row exists
        // for the uid.
        if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(new Integer(hashMap.get("result").toString()))
                || "短信动态码验证中".equals(String.valueOf(hashMap.get("msg")))) {
			if(this.checkUserIsBindCard(new Integer(uid))) {
				LifeCircleBindBank lifeCircleBindBank = new LifeCircleBindBank();
				lifeCircleBindBank.setUid(new Integer(uid));
				lifeCircleBindBank.setBankName(bankName);
				lifeCircleBindBank.setAcctId(acctId);
				lifeCircleBindBank.setBankNo(superBankCode);
				lifeCircleBindBank.setBindStatus(0);
				lifeCircleBindBank.setToken(token);
				lifeCircleBindBank.setMobile(mobilePhone);
				lifeCircleBindBank.setBindWay(2);
				lifeCircleBindBank.setIdNumber(idNumber);
				lifeCircleBindBank.setBindType(bindTyp);
				lifeCircleBindBank.setCreateTime(new Integer((System.currentTimeMillis()/1000) + ""));
				this.lifeCircleBindBankService.save(lifeCircleBindBank);
			}
        }
        String msg = hashMap.get("msg").toString();
		//"短信动态码验证中"按成功返回
        if(msg.equals("短信动态码验证中")) {
			hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		}
        return hashMap;
    }
    
    /**
     * Returns true, meaning a new row may be saved, only when no row for the uid has isDel 0. A
     * row soft-deleted by unBinding therefore does not block a new binding.
     */
    private boolean checkUserIsBindCard(Integer uid) {

		LifeCircleBindBank lifeCircleBindBank = new LifeCircleBindBank();
		lifeCircleBindBank.setUid(uid);
		lifeCircleBindBank.setIsDel(0);
		LifeCircleBindBank model = lifeCircleBindBankMapper.selectOne(lifeCircleBindBank);
		//只能绑定一张银行卡
		if(null != model) {
			return false;
		}else {
			return true;
		}
    }

    /**
     * tranAmount is passed through as the caller's string, with currency "RMB". On success,
     * bindStatus becomes 1 for the uid. Here uid stays a String in both maps, while
     * verifyByUnionPay uses the Integer.
     */
    @Override
    public HashMap<String, Object> verifyTranAmount(String uid, String tranAmount) {
        LifeCircleAccount account = this.lifeCircleAccountService.getAccountByUid(new Integer(uid));
        LifeCircleBindBank bindBank = this.lifeCircleBindBankService.getLifeCircleBindBankByUid(new Integer(uid));
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("thirdCustId", uid);
        params.put("custAcctId", account.getCustAcctId());
        params.put("acctId", bindBank.getAcctId());
        params.put("tranAmount", tranAmount);
        params.put("ccyCode", "RMB");
		HashMap<String, Object> hashMap = BankUtil.postBankInterce(params,BankConstant.BANK_BINDING_VERIFY_TRANAMOUNT);
		Integer result = new Integer(hashMap.get("result").toString());
		if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(result)) {
            HashMap<String, Object> paramMap = Maps.newHashMap();
            paramMap.put("uid", uid);
            paramMap.put("bindStatus", 1);
            this.lifeCircleBindBankMapper.updateBindStatusByUid(paramMap);
        }
        return hashMap;
    }

    /**
     * A pure pass-through to the same endpoint reSend and bindingByUnionPay use. Every field comes
     * from the caller and nothing is saved locally.
     */
    @Override
    public HashMap<String, Object> bindingByMessageCode(String custAcctId, String thirdCustId, String custName, String idType, String idCode, String acctId, String bankType, String bankName, String bankCode, String superBankCode, String mobilePhone) {
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("custAcctId", custAcctId);
        params.put("thirdCustId", thirdCustId);
        params.put("custName", custName);
        params.put("idType", idType);
        params.put("idCode", idCode);
        params.put("acctId", acctId);
        params.put("bankType", bankType);
        params.put("bankName", bankName);
        params.put("bankCode", bankCode);
        params.put("superBankCode", superBankCode);
        params.put("mobilePhone", mobilePhone);
        return BankUtil.postBankInterce(params, BankConstant.BANK_BINDING_UNION_PAY);

    }

    /**
     * Posts to the unbinding endpoint without the local soft delete that unBinding performs.
     */
    @Override
    public HashMap<String, Object> unbinding(String thirdCustId, String custAcctId, String acctId) {
        HashMap<String, Object> params = Maps.newHashMap();
        params.put("thirdCustId", thirdCustId);
        params.put("custAcctId", custAcctId);
        params.put("acctId", acctId);
        return BankUtil.postBankInterce(params, BankConstant.BANK_UNBINDING);
    }
}
