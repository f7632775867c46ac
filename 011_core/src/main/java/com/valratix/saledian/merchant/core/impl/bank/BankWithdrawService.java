/*
 * Moves a merchant's money to their bound bank card through a bank gateway, in two stages.
 * getWithdrawInfo reports the balance and limits, and refuses when the local ledger and the bank
 * balance differ by more than 10000. withdrawManager (after a gateway withdraw request) or
 * withdrawManagerWithNoMessageCode (without one) validates through withdrawBefore and stores a
 * LifeCircleWithdraw row with status 0, handing back its id as cashId. withdrawVerify, called with
 * an SMS code or through withdrawPwdVerify with a null code, posts to the verify endpoint and
 * marks that row status 2. reSend repeats the gateway request for an existing row and refreshes
 * its serialNo.
 */
package com.valratix.saledian.merchant.core.impl.bank;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.BankConstant;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.bank.IBankWithdrawService;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleAccountService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleBindBankService;
import com.valratix.saledian.merchant.core.lifeCircle.ILifeCircleMoneyService;
import com.valratix.saledian.merchant.mappers.LifeCircleSysconfigMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleWithdrawMapper;
import com.valratix.saledian.merchant.mappers.TpUserDataExceptionMapperExt;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleBindBank;
import com.valratix.saledian.merchant.model.LifeCircleSysconfig;
import com.valratix.saledian.merchant.model.LifeCircleWithdraw;
import com.valratix.saledian.merchant.model.TpUserDataException;
import com.valratix.saledian.merchant.model.Users;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Date;
import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomUtils;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class BankWithdrawService implements IBankWithdrawService{
    @Resource
    private ILifeCircleBindBankService lifeCircleBindBankService;
    @Resource
    private ILifeCircleAccountService lifeCircleAccountService;
    @Resource
    private IMemberService memberService;
    @Resource
    private LifeCircleWithdrawMapper lifeCircleWithdrawMapper;
    @Resource
    private RedisTemplate<String, String> redisTemplate;
    @Resource
    private IUsersService usersService;
    @Resource
    private ILifeCircleMoneyService lifeCircleMoneyService;
    @Resource
    private TpUserDataExceptionMapperExt tpUserDataExceptionMapperExt;
    @Resource
    private LifeCircleSysconfigMapper lifeCircleSysconfigMapper;

    @Override
    public HashMap<String, Object> getWithdrawInfo(Integer uid) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        // The result starts as the fail code, so each early return only has to add a msg.
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        
        LifeCircleBindBank bindBank = lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);
        LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
        // Both the bound card and the account record are required before any balance is queried.
        if(bindBank == null || account == null){
        	resultMap.put("msg","未绑定银行卡或实名认证！");
            return resultMap;
        }
        
        HashMap<String,Object> data = Maps.newHashMap();
        data.put("bankName",bindBank.getBankName());
        String acctId = bindBank.getAcctId();
        // Only the last four characters of the card number are exposed, e.g. "6222000011112222"
        // gives "2222".
        data.put("bankNo",acctId.substring(acctId.length()-4));
        
        HashMap<String, Object> hashMap = memberService.memberBanlance(uid.toString());
        Integer result = new Integer(hashMap.get("result").toString());
        // On a gateway failure the gateway's own map is returned as it is, not resultMap.
        if (!SaledianConstant.RESPONSE_SUCCESS_CODE.equals(result)) {
        	return hashMap;
        }
        // Success is set before the drift check, so the drift branch below has to put the fail
        // code back.
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        
        JSONObject data1 = (JSONObject)hashMap.get("data");
        String totalTranOutAmount = data1.get("totalTranOutAmount").toString();
        String totalBalance = data1.get("totalBalance").toString();
        
        //余额校验
        LifeCircleSysconfig lifeCircleSysconfig = lifeCircleSysconfigMapper.selectByPrimaryKey(1);
        // The switch is read from sysconfig row 1, and the check runs only when it equals 1.
        Integer balanceSystemOnOff = lifeCircleSysconfig.getBalanceSystemOnOff();
        if (balanceSystemOnOff == 1) {
            BigDecimal currentBalance = lifeCircleMoneyService.getRealMoney(account.getToken());
            BigDecimal bankMoney = new BigDecimal(totalBalance);
            // Example: local 25000.00 and bank 10000.00 differ by 15000, which is more than 10000,
            // so the case is recorded and the call fails. A difference of exactly 10000 passes.
            if (currentBalance.subtract(bankMoney).abs().compareTo(BigDecimal.valueOf(10000)) > 0) {
                //异常修复
                TpUserDataException dataException = tpUserDataExceptionMapperExt.getByToken(account.getToken());
                TpUserDataException tpUserDataException = new TpUserDataException();
                tpUserDataException.setTotalAmount(currentBalance);
                tpUserDataException.setBankAmount(bankMoney);
                tpUserDataException.setAddTime(Integer.valueOf(TimeUtil.getNowTime() + ""));
                tpUserDataException.setUid(account.getUid());
                tpUserDataException.setToken(account.getToken());
                if (dataException != null) {
                    tpUserDataException.setId(dataException.getId());
                    tpUserDataExceptionMapperExt.updateByPrimaryKeySelective(tpUserDataException);
                } else {
                    tpUserDataExceptionMapperExt.insertSelective(tpUserDataException);
                }
                resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                resultMap.put("msg", "尊敬的生活圈商户：您的帐户数据因区域网络延迟，已自动提交系统进行恢复，将在24小时内恢复正常，对您的操作带来不便还望谅解！");
                return resultMap;
            }
        }

        // Amounts are truncated to cents (12.349 becomes 12.34), while the min and max limits are
        // rounded half-up.
        data.put("totalTranOutAmount", new BigDecimal(totalTranOutAmount).setScale(2, RoundingMode.DOWN));
        data.put("totalBalance", new BigDecimal(totalBalance).setScale(2, RoundingMode.DOWN));
        BigDecimal min = SaledianConstant.CASH_MIN_MONEY.setScale(2, RoundingMode.HALF_UP);
        data.put("minMoney", min);
        data.put("maxMoney", SaledianConstant.CASH_MAX_MONEY.setScale(2, RoundingMode.HALF_UP));
        data.put("cashTime", TimeUtil.getCashTime());
        resultMap.put("data", data);
        return resultMap;
    }
    
    @Override
	public HashMap<String, Object> withdrawManager(Integer uid,String money,Integer cashType){
		// 1、数据校验
		HashMap<String, Object> hashMap = withdrawBefore(uid,money);
		// withdrawBefore always sets "result", so it is safe to parse here.
		Integer result = new Integer(hashMap.get("result").toString());
        if (SaledianConstant.RESPONSE_FAIL_CODE.equals(result)) {
        	return hashMap;
        }
        
        hashMap.get("mobile").toString();
        
        // Removing mobile and result leaves thirdCustId, custAcctId and tranAmount, which become
        // the gateway request body.
        hashMap.remove("mobile");
        hashMap.remove("result");
        HashMap<String, Object> resultMap = BankUtil.postBankInterce(hashMap, BankConstant.BANK_MEMBER_WITHDRAW_URL);
        Integer result1 = new Integer(resultMap.get("result").toString());
    	// A local withdrawal row is created only when the gateway accepts. dealWithdraw also
    	// writes cashId into the map returned to the caller.
    	if(SaledianConstant.RESPONSE_SUCCESS_CODE.equals(result1)) {
    		dealWithdraw(resultMap,uid,money,cashType);
    	}
        return resultMap;
	}
    
    /**
     * Builds a status-0 withdrawal row from the current account and bound card, with zero fees and
     * the amount truncated to cents. It moves any gateway serialNo out of resultMap into the row,
     * puts the id read back after saveAndGetId into resultMap as cashId, and returns the mapper's
     * row count.
     */
    private int dealWithdraw(HashMap<String, Object> resultMap,Integer uid,String money,Integer cashType) {
    	LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
        LifeCircleBindBank bindBank = lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);
    	LifeCircleWithdraw lifeCircleWithdraw = new LifeCircleWithdraw();
    	lifeCircleWithdraw.setToken(account.getToken());
    	lifeCircleWithdraw.setUid(account.getUid());
    	// The creation time is stored as epoch seconds in an Integer.
    	lifeCircleWithdraw.setCreateTime(new Integer(System.currentTimeMillis()/1000+""));
    	lifeCircleWithdraw.setCardBank(bindBank.getBankName());
    	lifeCircleWithdraw.setCardNo(bindBank.getAcctId());
    	lifeCircleWithdraw.setCashType(cashType);
    	lifeCircleWithdraw.setCashAmount(new BigDecimal(money).setScale(2, RoundingMode.DOWN));
    	lifeCircleWithdraw.setBankRate(new BigDecimal("0"));
    	lifeCircleWithdraw.setBankCharges(new BigDecimal("0"));
    	lifeCircleWithdraw.setStatus(0);
    	// A 14-digit second-precision timestamp followed by a random number from 100000 to 999998
    	// (the upper bound of nextLong is exclusive). withdrawVerify later sends this as
    	// thirdLogNo.
    	String serialNumber =  DateUtil.formatDate(new Date(), "yyyyMMddHHmmss")+RandomUtils.nextLong(100000, 999999);
    	lifeCircleWithdraw.setSerialNumber(serialNumber);
    	// serialNo is taken out of the map, so the caller sees cashId instead of the gateway
    	// serial.
    	if(resultMap.containsKey("serialNo")) {
    		String serialNo = resultMap.get("serialNo").toString();
    		lifeCircleWithdraw.setSerialNo(serialNo);
    		resultMap.remove("serialNo");
    	}
    	int result = lifeCircleWithdrawMapper.saveAndGetId(lifeCircleWithdraw);
		resultMap.put("cashId", lifeCircleWithdraw.getId());
		return result;
    }
    
	@Override
	public HashMap<String, Object> reSend(Integer cashId) {
		HashMap<String, Object> resultMap = Maps.newHashMap();
		LifeCircleWithdraw lifeCircleWithdraw = lifeCircleWithdrawMapper.selectByPrimaryKey(cashId);
		if(lifeCircleWithdraw == null) {
			resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			resultMap.put("msg", "无效的提现记录！");
			return resultMap;
		}
		// The stored amount is rescaled to cents and run through withdrawBefore again, so the
		// current limits and the current card binding apply.
		HashMap<String, Object> hashMap = withdrawBefore(lifeCircleWithdraw.getUid(),lifeCircleWithdraw.getCashAmount().setScale(2, RoundingMode.HALF_DOWN).toString());
		Integer result = new Integer(hashMap.get("result").toString());
		if(SaledianConstant.RESPONSE_FAIL_CODE.equals(result)) {
			return hashMap;
		}
		hashMap.get("mobile").toString();
		hashMap.remove("mobile");
		hashMap.remove("result");
		// This posts to the same withdraw endpoint as withdrawManager but creates no new row. Only
		// the existing row's serialNo is refreshed.
		HashMap<String, Object> smsMap = BankUtil.postBankInterce(hashMap, BankConstant.BANK_MEMBER_WITHDRAW_URL);
		// withdrawVerify sends the serial number of the code with it
		if (smsMap.containsKey("serialNo")) {
			// The selective update touches only serialNo and leaves the status and amounts alone.
			LifeCircleWithdraw withdraw = new LifeCircleWithdraw();
			withdraw.setId(cashId);
			withdraw.setSerialNo(smsMap.get("serialNo").toString());
			lifeCircleWithdrawMapper.updateByPrimaryKeySelective(withdraw);
		}
		return smsMap;
	}

    @Override
	public HashMap<String, Object> withdrawVerify(Integer uid,String code,Integer cashId){
		HashMap<String, Object> hashMap = Maps.newHashMap();
		LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
        LifeCircleBindBank bindBank = lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);
        LifeCircleWithdraw lifeCircleWithdraw = lifeCircleWithdrawMapper.selectByPrimaryKey(cashId);
        // Rejects a missing row or one that belongs to another uid.
        if(lifeCircleWithdraw == null || !uid.equals(lifeCircleWithdraw.getUid())) {
			hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
			hashMap.put("msg", "无效的提现记录！");
			return hashMap;
		}
                       
        // The request combines the current account and card details with the amount stored on the
        // withdrawal row.
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("thirdCustId", account.getUid());
        resultMap.put("custAcctId", account.getCustAcctId());
        resultMap.put("custName", account.getAccountName());
        resultMap.put("outAcctId", bindBank.getAcctId());
        resultMap.put("outAcctIdName", account.getAccountName());
        resultMap.put("tranAmount", lifeCircleWithdraw.getCashAmount().setScale(2, RoundingMode.DOWN));
        resultMap.put("handFee", "0");
        // A null code (the password path) leaves out serialNo and messageCode, so the gateway is
        // asked to verify without an SMS code.
        if(code != null) {
        	resultMap.put("serialNo", lifeCircleWithdraw.getSerialNo());
        	resultMap.put("messageCode", code);
        }
        // thirdLogNo is the local serialNumber generated in dealWithdraw, which ties the gateway
        // call back to this row.
        resultMap.put("thirdLogNo", lifeCircleWithdraw.getSerialNumber());
        hashMap = BankUtil.postBankInterce(resultMap, BankConstant.BANK_MEMBER_WITHDRAW_VERIFY_URL);
        Integer result = new Integer(hashMap.get("result").toString());
        // On success the row is set to status 2 with a finish time and the gateway's frontLogNo.
        // On failure the row is left unchanged.
        if(SaledianConstant.RESPONSE_SUCCESS_CODE.equals(result)) {
        	LifeCircleWithdraw withdraw = new LifeCircleWithdraw();
        	withdraw.setStatus(2);
        	withdraw.setFinishTime(new Integer(TimeUtil.getNowTime()+""));
        	withdraw.setFrontLogNo(hashMap.get("frontLogNo").toString());
        	withdraw.setId(lifeCircleWithdraw.getId());
        	lifeCircleWithdrawMapper.updateByPrimaryKeySelective(withdraw);
        }
        return hashMap;
	}
    
    @Override
	public HashMap<String, Object> withdrawBefore(Integer uid,String money){
    	HashMap<String, Object> resultMap = Maps.newHashMap();
    	resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
    	// The amount is truncated to cents before the limit checks, so "9.999" is checked as 9.99.
    	// A non-numeric string makes the BigDecimal constructor throw NumberFormatException.
    	BigDecimal bigDecimal = new BigDecimal(money).setScale(2, RoundingMode.DOWN);
        BigDecimal cashMinMoney = SaledianConstant.CASH_MIN_MONEY;
        // An amount equal to the minimum or the maximum passes. Only amounts strictly outside the
        // range are rejected.
        if (bigDecimal.compareTo(cashMinMoney) == -1) {
        	resultMap.put("msg", "提现金额不能小于"+cashMinMoney+"!");
            return resultMap;
        }
        
        BigDecimal cashMaxMoney = SaledianConstant.CASH_MAX_MONEY;
        if(bigDecimal.compareTo(cashMaxMoney) == 1) {
        	resultMap.put("msg", "提现金额不能大于"+cashMaxMoney+"!");
            return resultMap;
        }
        
        LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(uid);
        LifeCircleBindBank bindBank = lifeCircleBindBankService.getLifeCircleBindBankByUid(uid);
        if(bindBank == null || account == null){
        	resultMap.put("msg","未绑定银行卡或实名认证！");
            return resultMap;
        }
                       
        // The success map also serves as the gateway request body once callers remove mobile and
        // result.
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("thirdCustId", account.getUid());
        resultMap.put("custAcctId", account.getCustAcctId());
        resultMap.put("tranAmount", bigDecimal.toString());
        resultMap.put("mobile", bindBank.getMobile());
        return resultMap;
	}

    @Override
	public HashMap<String, Object> withdrawManagerWithNoMessageCode(Integer uid,String money,Integer cashType){
		// 1、数据校验
		HashMap<String, Object> hashMap = withdrawBefore(uid,money);
		Integer result = new Integer(hashMap.get("result").toString());
        if (SaledianConstant.RESPONSE_FAIL_CODE.equals(result)) {
        	return hashMap;
        }
        // No gateway call happens here. The row is created directly, and the bank is contacted
        // only later by withdrawVerify.
        HashMap<String, Object> resultMap = new HashMap<String, Object> ();
        hashMap.remove("mobile");
        hashMap.remove("result");
        // hashMap is passed so that dealWithdraw puts cashId into it, and cashId is read back
        // below.
        int result1 = dealWithdraw(hashMap,uid,money,cashType);
        // result1 is the number of rows saved by the mapper, so 0 means nothing was stored.
        if(result1 > 0) {
        	resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        	resultMap.put("msg", "请求成功");
        	resultMap.put("cashId", hashMap.get("cashId").toString());
        }else {
        	resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        	resultMap.put("msg", "请求失败");
        }
        return resultMap;
	}

	@Override
	public HashMap<String, Object> withdrawPwdVerify(Integer uid, String pwd,Integer cashId) {
		Users user = usersService.getUserByUid(uid);
		// A missing user, a missing stored password or any string mismatch against pwd gives the
		// same "wrong password" response.
		if(user==null||user.getPassword()==null||user.getPassword().compareTo(pwd) != 0){
            HashMap<String,Object> resultMap=new HashMap<>();
            resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg","密码错误");
            return resultMap;
        }
		// The null code makes withdrawVerify send its request without the SMS fields.
		return withdrawVerify(uid,null,cashId);
	}
}
