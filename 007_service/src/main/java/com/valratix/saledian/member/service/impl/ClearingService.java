/*
 * Transfers member money to a bank-side sub-account through BankUtil posts, using the member uid
 * as thirdCustId. memberAllocating needs an account with auth status 2, and it registers a
 * sub-account first when none is stored. A successful registration saves the new id and calls
 * initAllocating. initAllocating posts the account's whole local total through memberAllocating
 * and then zeroes the stored balance. Each step checks the "result" entry of the response map
 * against the success code.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.member.common.Constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.EnvironmentUtil;
import com.valratix.saledian.merchant.commons.utils.ResourceUtil;
import com.valratix.saledian.member.dao.LifecircleAccountMapperExt;
import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.model.LifecircleAccount;
import com.valratix.saledian.member.service.IClearingService;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class ClearingService implements IClearingService {

    /**
     * Maps an access token to the uid that becomes the bank-side thirdCustId.
     */
    @Resource
    private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
    /**
     * Reads and updates account rows by uid: auth status, sub-account id and balance.
     */
    @Resource
    private LifecircleAccountMapperExt lifecircleAccountMapperExt;

    /**
     * 银行接口地址，按测试/生产环境选择
     */
    public static final String BANK_SERVER_URL = EnvironmentUtil.IS_TEST ? ResourceUtil.getSystem("pingan.url.test") : ResourceUtil.getSystem("pingan.url.product");

    /**
     * Returns -222 when no usable sub-account exists; otherwise it returns the bank's response map
     * as is. If registration runs here, its nested transfer of the full local balance is posted
     * before tranAmount.
     */
    @Override
    public HashMap<String, Object> memberAllocating(String access_token, String tranAmount, String orderSn) {

        Integer thirdCustId = lifecircleMcardTplMapperExt.selectUidByToken(access_token);

        LifecircleAccount account = lifecircleAccountMapperExt.selectByUid(thirdCustId);
        // A missing account, or an auth status other than 2, ends here before anything is posted.
        if (CommonUtils.isEmpty(account) || account.getAuthStatus() != 2) {
            HashMap<String, Object> resultMap = Maps.newHashMap();
            resultMap.put("result", -222);
            resultMap.put("msg", "创建子帐号失败！");
            return resultMap;
        }

        String custAcctId = account.getCustAcctId();
        if (CommonUtils.isEmpty(custAcctId)) {
            // 初始化会员子账户
            HashMap<String, Object> hashMap = memberRegister(thirdCustId.toString()
                    , account.getAccountName()
                    , account.getMobile()
                    , null);

            // The result entry is parsed from its string form before it is compared with the
            // success code.
            if (SaledianConstant.RESPONSE_SUCCESS_CODE.intValue() != new Integer(hashMap.get("result").toString()).intValue()) {
                HashMap<String, Object> resultMap = Maps.newHashMap();
                resultMap.put("result", -222);
                resultMap.put("msg", "创建子帐号失败！");
                return resultMap;
            }
            custAcctId = hashMap.get("custAcctId").toString();
        }

        HashMap<String, Object> postMap = Maps.newHashMap();
        postMap.put("custAcctId", custAcctId);
        postMap.put("thirdCustId", thirdCustId);
        postMap.put("tranAmount", tranAmount);
        postMap.put("orderNo", orderSn);
        HashMap<String, Object> resultMap = BankUtil.postBankInterce(postMap, BANK_SERVER_URL + "/member/allocating");

        return resultMap;
    }

    @Override
    public HashMap<String, Object> memberRegister(String userId, String nickName, String mobileNo, String email) {
        // email may be null, as memberAllocating passes it. Only a success response saves the new
        // id by uid and starts the balance transfer; any other response is returned untouched.
        HashMap<String, Object> postMap = Maps.newHashMap();
        postMap.put("thirdCustId", userId);
        postMap.put("nickName", nickName);
        postMap.put("mobileNo", mobileNo);
        postMap.put("email", email);
        HashMap<String, Object> hashMap = BankUtil.postBankInterce(postMap, BANK_SERVER_URL + "/member/register");
        if (SaledianConstant.RESPONSE_SUCCESS_CODE.intValue() == new Integer(hashMap.get("result").toString()).intValue()) {
            lifecircleAccountMapperExt.updateCustAcctIdByUid(Integer.valueOf(userId), Integer.valueOf(hashMap.get("custAcctId").toString()));
            initAllocating(new Integer(userId));
        }
        return hashMap;
    }

    /**
     * Returns true only when the bank accepts the transfer and the balance row is then zeroed.
     * Returns false for a missing account or a rejected transfer.
     */
    @Override
    public boolean initAllocating(Integer uid) {

        LifecircleAccount accountByUid = lifecircleAccountMapperExt.selectByUid(uid);
        if (CommonUtils.isNotEmpty(accountByUid)) {
            String token = accountByUid.getToken();
            // Rounds the total to cents with ties going down: 12.345 becomes 12.34, while 12.346
            // becomes 12.35.
            BigDecimal balance = accountByUid.getTotalAmount().setScale(2, RoundingMode.HALF_DOWN);
            HashMap<String, Object> hashMap = memberAllocating(token, balance.toString(), null);
            String result = hashMap.get("result").toString();
            if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(new Integer(result))) {
                // Zeroing runs only after bank success, so a rejected post leaves the local
                // balance unchanged.
                int i = lifecircleAccountMapperExt.updateMoneyById(accountByUid.getId(), new BigDecimal("0"));
                return i > 0 ? true : false;
            } else {
                return false;
            }
        }

        return false;
    }
}
