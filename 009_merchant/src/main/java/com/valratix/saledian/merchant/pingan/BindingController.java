/*
 * Handles bank card binding and unbinding for merchant members, and the class-level mapping
 * restricts every endpoint to POST. There are two verification routes: bindingByMessageCode
 * followed by verifyMessageCode confirms by SMS code, and bindingByTranAmount followed by
 * verifyTranAmount confirms by the transferred amount. Handlers that take access_token read the
 * CashierLogin from Redis to supply or check the uid. The others pass their parameters straight to
 * IBindingService, and verifyTranAmount finds the member through the stored binding record instead
 * of a login.
 */
package com.valratix.saledian.merchant.pingan;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.bank.IBankService;
import com.valratix.saledian.merchant.core.facade.bank.IBindingService;
import com.valratix.saledian.merchant.mappers.LifeCircleBindBankMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleBindBank;
import com.google.common.collect.Maps;

import java.util.HashMap;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Binding-使用绑定功能
 * 综述：使用绑定功能，即为使用绑定和解绑等指令。
 */
@Controller
@RequestMapping(value = "/binding", method = {RequestMethod.POST})
public class BindingController {

    // Carries out the binding, verification and unbinding calls, and every handler here ends in
    // one of its methods.
    @Autowired
    private IBindingService bindingService;

    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    // Used only to resolve the bank name and bank code from a card number before binding by
    // amount.
    @Autowired
    private IBankService bankService;

    // Read directly by verifyTranAmount to find the binding record for a card number.
    @Autowired
    private LifeCircleBindBankMapper lifeCircleBindBankMapper;

    /**
     * 通过短信验证码进行绑定
     */
    @RequestMapping(value = "/byMessageCode")
    @ResponseBody
    public HashMap<String, Object> bindingByMessageCode(
            /** （必填）通道会员编号 **/
            @RequestParam(required = true) String custAcctId,
            /** （必填）三方会员编号 **/
            @RequestParam(required = true) String thirdCustId,
            /** （必填）会员名称 **/
            @RequestParam(required = true) String custName,
            /** （必填）校验要素 **/
            @RequestParam(required = true) String idType,
            /** （必填）证件号码 **/
            @RequestParam(required = true) String idCode,
            /** （必填）银行账号 **/
            @RequestParam(required = true) String acctId,
            /** （必填）银行卡类型 **/
            @RequestParam(required = true) String bankType,
            /** （必填）银行卡名称 **/
            @RequestParam(required = true) String bankName,
            /** （必填）银行代码 **/
            @RequestParam(required = true) String bankCode,
            /** （非必填）受益人账户(银联号) **/
            @RequestParam(required = false) String superBankCode,
            /** （必填）手机号码 **/
            @RequestParam(required = true) String mobilePhone) {
        // All arguments are passed in declared order; superBankCode is optional and reaches the
        // service as null when absent.
        return bindingService.bindingByMessageCode(custAcctId, thirdCustId, custName,
                idType, idCode, acctId, bankType, bankName, bankCode, superBankCode, mobilePhone);
    }

    /**
     * 实名对私绑定：（短信验证）
     */
    @RequestMapping(value = "/verifyMessageCode")
    @ResponseBody
    public HashMap<String, Object> verifyMessageCode(
            /** （必填）三方会员编号 **/
            @RequestParam(required = true) String thirdCustId,
            /** （必填）通道会员编号 **/
            @RequestParam(required = true) String custAcctId,
            /** （必填）银行账号 **/
            @RequestParam(required = true) String acctId,
            /** （必填）验证码 **/
            @RequestParam(required = true) String messageCode) {
        // Takes the same member and card identifiers used by bindingByMessageCode together with
        // the code the user received.
        return bindingService.verifyMessageCode(thirdCustId, custAcctId, acctId, messageCode);
    }

    /**
     * 绑定（按金额验证）：按卡号识别银行，以组织机构代码走打款验证绑卡
     */
    @RequestMapping(value = "/byTranAmount")
    @ResponseBody
    public HashMap<String, Object> bindingByTranAmount(@RequestParam("access_token") String accessToken, @RequestParam(required = true) String idCode,
                                                       @RequestParam(required = true) String acctId,
                                                       @RequestParam(required = true) String mobilePhone
    ) {
        // The login is read first, but a missing cache entry only fails at getUid below, after the
        // bank lookup has already run.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        HashMap<String, Object> bank = bankService.getBankNameByCardNo(acctId);
        // The comparison starts from the constant, so a map without a result key counts as
        // failure. In that case the lookup's own map, with its msg, is returned to the client
        // unchanged.
        if (!SaledianConstant.RESPONSE_SUCCESS_CODE.equals(bank.get("result"))) {
            return bank;
        }
        // superBankCode and bankName come from the card lookup rather than from the client. The
        // uid is sent as a string, and the login's token and the literal 2 are passed through as
        // given.
        return bindingService.bindingByTranAmount(cashierLogin.getUid().toString(), (String) bank.get("superBankCode"), mobilePhone,
                (String) bank.get("bankName"), acctId, cashierLogin.getToken(), 2, idCode);
    }

    /**
     * 绑定（金额确认）：按卡号找到绑卡记录后确认打款金额
     */
    @RequestMapping(value = "/verifyTranAmount")
    @ResponseBody
    public HashMap<String, Object> verifyTranAmount(
            /** （必填）银行账号 */
            @RequestParam(required = true) String acctId,
            /** （必填）扣款交易的金额 **/
            @RequestParam(required = true) String tranAmount) {
        // Builds the lookup example from the card number with isDel 0, so selectOne is asked for a
        // binding of this card that is not marked deleted.
        LifeCircleBindBank bindBank = new LifeCircleBindBank();
        bindBank.setAcctId(acctId);
        bindBank.setIsDel(0);
        bindBank = lifeCircleBindBankMapper.selectOne(bindBank);
        // When the card has no live binding, fail without calling the service and tell the user to
        // bind first.
        if (bindBank == null) {
            HashMap<String, Object> resultMap = Maps.newHashMap();
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "请先绑定再验证！");
            return resultMap;
        }
        // The uid comes from the found binding record, not from a login, so this endpoint needs no
        // access token.
        return bindingService.verifyTranAmount(bindBank.getUid().toString(), tranAmount);
    }

    /**
     * 实名电子账户解绑：
     */
    @RequestMapping(value = "/unbinding")
    @ResponseBody
    public HashMap<String, Object> unbinding(@RequestParam("access_token") String accessToken,
                                             /** （必填）三方会员编号，须是登录者本人 **/
                                             @RequestParam(required = true) String thirdCustId,
                                             /** （必填）通道会员编号 **/
                                             @RequestParam(required = true) String custAcctId,
                                             /** （必填）银行账号 **/
                                             @RequestParam(required = true) String acctId) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // The uid is compared as text, so thirdCustId must match exactly. For uid 1001, the value
        // 1001 passes, while 01001 or 1002 fails with a generic message and nothing is unbound.
        if (!cashierLogin.getUid().toString().equals(thirdCustId)) {
            HashMap<String, Object> resultMap = Maps.newHashMap();
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "请求失败");
            return resultMap;
        }
        // Reached only when thirdCustId equals the caller's own uid; custAcctId and acctId are
        // passed on as given.
        return bindingService.unbinding(thirdCustId, custAcctId, acctId);
    }
}
