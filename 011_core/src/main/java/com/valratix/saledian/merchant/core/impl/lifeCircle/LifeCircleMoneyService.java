/*
 * Computes wallet amounts for a merchant token. The current balance comes from the member service
 * when the account has a customer account id, and otherwise from the account's stored total. The
 * withdrawable amount is derived from three separate mapper sums. The two methods share only the
 * injected mappers and service, so they can be called in any order.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.BigDecimalUtils;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.lifeCircle.ILifeCircleMoneyService;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleCashMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleSysconfigMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleWithdrawMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleSysconfig;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

/**
 * 钱包账户
 *
 */
@Service
public class LifeCircleMoneyService implements ILifeCircleMoneyService {
    
    
    @Resource
    private LifeCircleFinanceMapper lifeCircleFinanceMapper;

    
    @Resource
    private LifeCircleWithdrawMapper lifeCircleWithdrawMapper;
    
    @Resource
    private LifeCircleCashMapper lifeCircleCashMapper;
    
    @Resource
    private LifeCircleSysconfigMapper lifeCircleSysconfigMapper;
    
    /**
     * Remote member service, consulted only for accounts that carry a customer account id.
     */
    @Resource
    private IMemberService memberService;
    
    @Resource
    private LifeCircleAccountMapper lifeCircleAccountMapper;
    
    /**
     * 获取余额
     */
    @Override
    public BigDecimal getCurrentBalance(String token) {
        // A blank token returns zero without touching the database or the member service.
        if (StringUtils.isBlank(token))
            return BigDecimal.ZERO;
        LifeCircleSysconfig lifeCircleSysconfig = lifeCircleSysconfigMapper.selectByPrimaryKey(1);  //系统配置
        lifeCircleSysconfig.getBalanceSystemOnOff();
        BigDecimal blance = BigDecimal.ZERO;
        // When no account matches the token, the result stays at zero.
        LifeCircleAccount   lifeCircleAccount  = lifeCircleAccountMapper.getLifeCircleAccount(token);
        if (lifeCircleAccount != null)
        {
            // A non-blank customer account id selects the remote balance; otherwise the locally
            // stored total amount is returned.
            if (StringUtils.isNoneBlank(lifeCircleAccount.getCustAcctId()))
            { 
              // The member service is keyed by the account's uid rather than the token; its map
              // carries a result code and, on success, a JSON data object.
              HashMap<String, Object> hashMap = memberService.memberBanlance(lifeCircleAccount.getUid().toString());
              // The code is parsed from its string form so it can be compared with the Integer
              // success constant through equals.
              Integer result                                   = new Integer(hashMap.get("result").toString());
              // Any other code leaves the balance at zero; it does not fall back to the stored
              // total.
              if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(result))
              {
                  JSONObject data = (JSONObject) hashMap.get("data");
                  String totalBalance = data.get("totalBalance").toString();
                  // totalBalance is read as text and parsed into BigDecimal, which keeps its
                  // decimal scale.
                  blance = new BigDecimal(totalBalance);
              }
            }
            else {
                blance = lifeCircleAccount.getTotalAmount();
            }
        }
        return blance;
    }
    
    /**
     * 获取可提现金额
     */
    @Override
    public BigDecimal getRealMoney(String  token)
    {
        //查出当前店铺流水
        BigDecimal incomeTotal = BigDecimalUtils.getBigDecimalNullSafe(lifeCircleFinanceMapper.getCurrentTimeMoneyByTokne(token));
        //已提现
        BigDecimal cashMoneyTotal  =BigDecimalUtils.getBigDecimalNullSafe(lifeCircleCashMapper.getTotalMoneyByToken(token));
        //已申请提现未到账
        BigDecimal withdrawMoneyTotal =BigDecimalUtils.getBigDecimalNullSafe(lifeCircleWithdrawMapper.getTotalMoneyByToken(token));
        //可提现金额=流水-已提现-已申请提现
        BigDecimal blance = incomeTotal.subtract((cashMoneyTotal.add(withdrawMoneyTotal)));
        // Example: income 500, cashed 200 and pending 100 give 200. Null sums count as zero
        // through the null-safe helper, and the result goes negative when withdrawals exceed
        // income.
        return blance;
    }
}
