/*
 * Tells a merchant whether Alipay is opened and returns its channel fee rates as percentages. The
 * access token is resolved through Redis to a CashierLogin; IUsersService gives the Alipay status
 * and PayService a rate map keyed by channel name. The Alipay rate is added only when Alipay is
 * opened, while WeChat and JD rates are always added, all formatted with two decimals.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.impl.PayService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/LifeCircle/status")
public class LifeCircleStatusController extends BaseController {

    /**
     * Supplies the Alipay check, keyed by the cashier token as a string.
     */
    @Resource
    private IUsersService usersService;

    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;
    
    /**
     * Supplies the channel rate map, read below by the keys alipay_total_fee, wechat_total_fee and
     * jd_total_fee.
     */
    @Resource
    private PayService payService;

    /**
     * 是否开通过支付宝
     */
    @RequestMapping("/checkHasAlipay")
    @ResponseBody
    public Object checkHasAlipay(@RequestParam("access_token") String accessToken) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        map.put("msg", "请求成功");
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        boolean openAlipay = usersService.isOpenAlipay(cashierLogin.getToken().toString());

        // 商户各渠道费率
        TreeMap<String, BigDecimal> feeRate = payService.getUsersFeeRate(cashierLogin.getToken(), null);
        HashMap<String, Object> params = Maps.newHashMap();
        // Rates are fractions multiplied by 100 and shown with two decimals, e.g. 0.0038 becomes
        // "0.38" and 0.006 becomes "0.60".
        DecimalFormat df = new DecimalFormat("0.00");
        // When Alipay is not opened, alipay_total_fee is left out and isOpenAlipay false tells the
        // client why.
        if (openAlipay) {
            params.put("alipay_total_fee", df.format(feeRate.get("alipay_total_fee").multiply(new BigDecimal("100"))));
        }
        params.put("wechat_total_fee", df.format(feeRate.get("wechat_total_fee").multiply(new BigDecimal("100"))));
        params.put("jd_total_fee", df.format(feeRate.get("jd_total_fee").multiply(new BigDecimal("100"))));
        params.put("isOpenAlipay", openAlipay);
        map.put("data", params);
        return map;
    }
}
