/*
 * Runs the merchant checkout flow for WeChat and Alipay. payManager inserts an unpaid order
 * through createOrder, which validates amounts and applies the store discount. It then either
 * charges the customer's payment code (scanPay, alipayScanPay) or requests a payable QR code
 * (unifiedOrder, alipayQrCodePay). When a WeChat payment is confirmed, saveFinance marks the order
 * paid and prices its fees through getUsersTypeFee, getUsersFeeRate, getAgentFeeRate and
 * getSubAdminFee; it then writes split and finance rows, attempts allocation and credits the
 * merchant account if allocation did not succeed. queryOrder and wxOrderQuery poll the platform
 * for orders not yet marked paid, and getReturnData builds the receipt from the stored order.
 * Results travel as string-keyed maps whose "result" entry holds a SaledianConstant code, and the
 * payment and query methods start that map as a failure that only success paths overwrite.
 */
package com.valratix.saledian.merchant.core.impl;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.enums.PayScene;
import com.valratix.saledian.merchant.commons.enums.PayType;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.LifeCircleUtils;
import com.valratix.saledian.merchant.commons.utils.ThreadLocalUtil;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.commons.wx.DateUtil;
import com.valratix.saledian.merchant.core.facade.IDiscountService;
import com.valratix.saledian.merchant.core.facade.IPayService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayMerchantService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayPayService;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleConfigService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.core.facade.wx.OrderQueryRequestData;
import com.valratix.saledian.merchant.core.facade.wx.ScanPayWxVo;
import com.valratix.saledian.merchant.core.facade.wx.UnifiedOrderRequestData;
import com.valratix.saledian.merchant.core.facade.wx.WeixinUtils;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleAgentFeeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeChildrenMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDiscountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleUserMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleUsersFeeMapper;
import com.valratix.saledian.merchant.mappers.TpSubadminFeeMapperExt;
import com.valratix.saledian.merchant.mappers.UserMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleAgentFee;
import com.valratix.saledian.merchant.model.LifeCircleConfig;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleConsumeChildren;
import com.valratix.saledian.merchant.model.LifeCircleDiscount;
import com.valratix.saledian.merchant.model.LifeCircleFinance;
import com.valratix.saledian.merchant.model.LifeCircleStore;
import com.valratix.saledian.merchant.model.LifeCircleUsersFee;
import com.valratix.saledian.merchant.model.TpSubadminFee;
import com.valratix.saledian.merchant.model.WxUser;
import com.valratix.saledian.merchant.model.example.LifeCircleAccountExample;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;
import com.valratix.saledian.merchant.model.example.WxUserExample;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.log4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
@Deprecated
public class PayService implements IPayService {

    /**
     * Log4j logger used for the allocation error with its stack trace and for the traces in the
     * rate-resolution methods; step-by-step payment tracing goes to payLogger instead.
     */
    private Logger logger = Logger.getLogger(PayService.class);

    /**
     * Supplies the WeChat pay configuration for a merchant token, read by scanPay, unifiedOrder
     * and both WeChat query methods.
     */
    @Resource
    private ILifeCircleConfigService lifeCircleConfigService;

    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;

    @Resource
    private IDiscountService discountService;

    @Resource
    private LifeCircleAccountMapper lifeCircleAccountMapper;

    @Resource
    private LifeCircleFinanceMapper lifeCircleFinanceMapper;

    /**
     * Maps a merchant token to a uid for createOrder and the rate lookups, and finds the user when
     * saveFinance has to create an account.
     */
    @Resource
    private WxUserMapper wxUserMapper;

    @Resource
    private LifeCircleStoreMapper lifeCircleStoreMapper;

    /**
     * Performs fund allocation for a paid order in saveFinance; its reply is read for a numeric
     * "result" and, on success, a "frontLogNo" that is stored on the finance row.
     */
    @Resource
    private IMemberService memberService;

    @Resource
    private LifeCircleDiscountMapper lifeCircleDiscountMapper;

    @Resource
    private ILifeCircleStoreService lifeCircleStoreService;

    /**
     * Alipay charge, QR and query calls; payManager and queryOrder hand its reply maps back to the
     * caller unchanged.
     */
    @Resource
    private IAlipayPayService alipayPayService;

    @Resource
    private IAlipayMerchantService alipayMerchantService;

    @Resource
    private LifeCircleAgentFeeMapper lifeCircleAgentFeeMapper;

    @Resource
    private LifeCircleUsersFeeMapper lifeCircleUsersFeeMapper;

    @Resource
    private LifeCircleConsumeChildrenMapper lifeCircleConsumeChildrenMapper;

    @Resource
    private LifeCircleUserMapper lifeCircleUserMapper;

    /**
     * Looks up the fee row for a sub configuration id; getSubAdminFee and getAgentFeeRate fall
     * back to constant defaults when it returns null.
     */
    @Resource
    private TpSubadminFeeMapperExt tpSubadminFeeMapperExt;

    @Resource
    private UserMapper userMapper;

    @Resource
    private UsersMapper usersMapper;

    /**
     * SLF4J logger bound to the "pay" channel; each payment step logs the thread-local request id
     * and a class#method#position label here so one request can be followed across methods.
     */
    private static org.slf4j.Logger payLogger = LoggerFactory.getLogger("pay");

    /**
     * 这是支付的管理类，根据支付类型，调取不同的方法
     *
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @param type
     * @param ip
     * @param storeId
     * @param cashierId
     * @param payToken
     * @return
     */
    @Override
    public HashMap<String, Object> payManager(String orderMoney, String additionalPrice, String token, Integer type, String ip, String storeId, Integer cashierId, String payToken) {
        // Dispatches on type: 1 WeChat code scan, 2 WeChat QR, 3 Alipay code scan, 4 Alipay QR.
        // Every branch first calls createOrder, which inserts an unpaid order, and only then
        // contacts the platform, so an order row exists even when the later call fails. Only the
        // WeChat code-scan branch calls saveFinance here; the other branches hand back the
        // platform reply without settling the order. The parameters are copied into paramMap only
        // for the entry log.
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("orderMoney", orderMoney);
        paramMap.put("additionalPrice", additionalPrice);
        paramMap.put("token", token);
        paramMap.put("type", type);
        paramMap.put("ip", ip);
        paramMap.put("storeId", storeId);
        paramMap.put("cashierId", cashierId);
        paramMap.put("payToken", payToken);
        // 获得当前类和方法名
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];
        // Index 0 of the stack array is the getStackTrace frame itself, so index 1 is this method;
        // the label joins the fully qualified class name, the method name and the position of the
        // call with '.' and '#', and the same idiom labels the logs of the other methods.
        String methodName = ste.getClassName() + "." + ste.getMethodName() + "#" + ste.getLineNumber() + "#";
        // The request id is placed in a thread local by code outside this class; it is only read
        // here and written into every log entry of the call.
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        payLogger.info("进入payManager方法：requestId = {}, params = {}, location = {}",requestId, JSON.toJSONString(paramMap), methodName);

        // Failure is the default reply: any branch that neither returns an earlier map nor
        // overwrites these entries, such as a null platform reply or a false saveFinance, ends
        // with this map.
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");

        // 1 刷卡支付  2 二维码支付  3 支付宝刷卡   4 支付宝二维码
        if (1 == type.intValue()) {// 刷卡支付
            // 创建订单
            HashMap<String, Object> createOrder = createOrder(orderMoney, additionalPrice, token, PayType.SCAN_PAY.value(), storeId, cashierId, payToken,PayType.WX_PAY.value());// 刷卡支付
            // A null or empty reply from createOrder carries nothing to parse, so the generic
            // failure map is returned in its place.
            if(!CommonUtils.isNotEmpty(createOrder)){
                payLogger.info("刷卡支付创建订单失败：requestId = {}, returnVal = {}, location = {}", requestId, JSON.toJSONString(createOrder), methodName);
                return resultMap;
            }

            // The code is compared numerically after toString, so it works whether the map holds
            // an Integer or a numeric string; createOrder always fills "result", which this parse
            // relies on.
            Integer result = new Integer(createOrder.get("result").toString());
            if (SaledianConstant.RESPONSE_FAIL_CODE.intValue() == result.intValue()) {
                payLogger.info("刷卡支付创建订单失败：requestId = {}, returnVal = {}, location = {}", requestId, JSON.toJSONString(createOrder), methodName);
                return createOrder;
            }

            // 获取订单信息成功;调用支付
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            payLogger.info("刷卡支付创建订单成功：requestId = {}, order = {}, location = {}", requestId, JSON.toJSONString(order), methodName);
            HashMap<String, Object> scanPay = null;
            // payToken doubles as the authorization code read from the customer's payment code; it
            // is stored on the order by createOrder and sent again in the scan request.
            if (CommonUtils.isNotEmpty(order)) {
                scanPay = scanPay(order, PayType.SCAN_PAY.value(), ip, createOrder.get("orderName").toString(), payToken);
            }
            if (CommonUtils.isNotEmpty(scanPay)) {
                Integer result1 = new Integer(scanPay.get("result").toString());
                // Any non-success code is handed back unchanged, including the user-paying code
                // that scanPay pairs with orderNo so the front end can poll queryOrder until the
                // customer confirms.
                if (result1.intValue() != SaledianConstant.RESPONSE_SUCCESS_CODE.intValue()){
                    return scanPay;
                }

                // saveFinance takes a String map, so every value is turned into text; coupon_fee,
                // a BigDecimal, becomes for example "500.00", and null values stay null instead of
                // becoming the text "null".
                HashMap<String, String> map = new HashMap<String, String>();
                Set<String> keySet = scanPay.keySet();
                for (String key : keySet) {
                    Object value = scanPay.get(key);
                    map.put(key, CommonUtils.isNotEmpty(value) ? value.toString() : null);
                }
                // Marks the order paid, records fees and finance data and attempts allocation; if
                // it returns false the default failure map goes back even though the platform
                // already reported success.
                boolean saveFinance = saveFinance(map);// 保存支付成功后的信息
                if (saveFinance) {
                    // 调用后台成功，返回给前端:data
                    String orderSn = order.getOrderSn();
                    LifeCircleConsumeExample lifeCircleConsumeExample = new LifeCircleConsumeExample();
                    lifeCircleConsumeExample.or().andOrderSnEqualTo(orderSn);
                    // The order is read again by orderSn because getReturnData needs the payTime
                    // and fee fields saveFinance just wrote, which the in-memory order from
                    // createOrder lacks; get(0) expects the row createOrder inserted.
                    List<LifeCircleConsume> selectByExample = lifeCircleConsumeMapper.selectByExample(lifeCircleConsumeExample);
                    HashMap<String, Object> data = getReturnData(orderSn, selectByExample.get(0));
                    resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                    resultMap.put("msg", "支付成功！");
                    resultMap.put("data", data);
                }
            }
        } else if (2 == type.intValue()) {// 扫码支付
            // 创建订单
            HashMap<String, Object> createOrder = createOrder(orderMoney, additionalPrice, token, PayType.QR_PAY.value(), storeId, cashierId, payToken,PayType.WX_PAY.value());// 二维码支付
            if(!CommonUtils.isNotEmpty(createOrder)){
                return resultMap;
            }
            Integer result = new Integer(createOrder.get("result").toString());
            if (SaledianConstant.RESPONSE_FAIL_CODE.intValue() == result.intValue()) {
                return createOrder;
            }

            // 获取订单信息成功;调用支付
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            // QR payment only obtains a code_url for the customer to scan, so no authorization
            // code is passed, and this method does not settle the order.
            HashMap<String, Object> unifiedOrder = unifiedOrder(order, PayType.QR_PAY.value(), ip, createOrder.get("orderName").toString(), null);
            if (CommonUtils.isNotEmpty(unifiedOrder)) {
                return unifiedOrder;
            }
        } else if (3 == type.intValue()) {// 支付宝刷卡支付
            // 创建订单
            HashMap<String, Object> createOrder = createOrder(orderMoney, additionalPrice, token, PayType.SCAN_PAY.value(), storeId, cashierId, payToken,PayType.ALIPAY_PAY.value());// 刷卡支付
            if(!CommonUtils.isNotEmpty(createOrder)){
                return resultMap;
            }
            Integer result = new Integer(createOrder.get("result").toString());
            if (SaledianConstant.RESPONSE_FAIL_CODE.intValue() == result.intValue()) {
                return createOrder;
            }

            // 获取订单信息成功;调用支付
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            // The Alipay merchant id is resolved after createOrder has inserted the order, so a
            // store without one leaves an unpaid order row before the specific message is
            // returned.
            String merchantId = alipayMerchantService.getMerchantIdByToken(token);
            if(StringUtils.isBlank(merchantId)){
                resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE );
                resultMap.put("msg","该商家尚未开通支付宝支付！");
                return resultMap;
            }
            // BAR_CODE scene with payToken as the customer's code; the stored sum price is sent as
            // text and the store name from createOrder is the subject. A non-empty reply is
            // returned as it is, without saveFinance.
            HashMap<String, Object> map = alipayPayService.alipayScanPay(PayScene.BAR_CODE.toString(), payToken, order.getOrderSn(),order.getOrderSumprice().toString(), createOrder.get("orderName").toString(), merchantId, SaledianConstant.ALIPAY_CALL_BACK_URL);// 支付宝刷卡
            if (CommonUtils.isNotEmpty(map)) {
                return map;
            }
        } else if (4 == type.intValue()) {// 支付宝扫码支付

            // 创建订单
            HashMap<String, Object> createOrder = createOrder(orderMoney, additionalPrice, token, PayType.QR_PAY.value(), storeId, cashierId, payToken,PayType.ALIPAY_PAY.value());// 扫码支付
            if(!CommonUtils.isNotEmpty(createOrder)){
                return resultMap;
            }
            Integer result = new Integer(createOrder.get("result").toString());

            if (SaledianConstant.RESPONSE_FAIL_CODE.intValue() == result.intValue()) {
                return createOrder;
            }

            // 获取订单信息成功;调用支付
            LifeCircleConsume order = (LifeCircleConsume) createOrder.get("order");
            String merchantId = alipayMerchantService.getMerchantIdByToken(token);
            if(StringUtils.isBlank(merchantId)){
                resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE );
                resultMap.put("msg","该商家尚未开通支付宝支付！");
                return resultMap;
            }
            // Alipay QR flow needs no customer code; the same callback URL is passed for the
            // asynchronous result, and a non-empty reply is returned without settlement here.
            HashMap<String, Object> map = alipayPayService.alipayQrCodePay(order.getOrderSn(),order.getOrderSumprice().toString(),createOrder.get("orderName").toString(),merchantId,SaledianConstant.ALIPAY_CALL_BACK_URL);
            if (CommonUtils.isNotEmpty(map)) {
                return map;
            }
        } else {
            // Any type other than 1 to 4 keeps the failure code and only changes the message.
            resultMap.put("msg", "不支持的支付方式！");
        }
        return resultMap;
    }


    /**
     * 创建订单
     *
     * @param orderMoney
     * @param additionalPrice
     * @param token
     * @param type
     * @param storeId
     * @param cashierId
     * @param payToken
     * @return
     */
    @Override
    public HashMap<String, Object> createOrder(String orderMoney, String additionalPrice, String token, Integer type, String storeId, Integer cashierId, String payToken,Integer payType) {
        // Validates the two amounts, applies the store's discount and wipe-zero rule and inserts
        // an unpaid consume row. On success the map carries "order", the inserted entity, and
        // "orderName", the store name, which payManager passes on to the platform calls. Amounts
        // arrive as strings parsed by BigDecimal, so a null or non-numeric value throws instead of
        // producing the failure map. Example with no discount record: orderMoney 50 and
        // additionalPrice 10 give 40 discountable and a real price of 50.00.
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("orderMoney", orderMoney);
        paramMap.put("additionalPrice", additionalPrice);
        paramMap.put("token", token);
        paramMap.put("type", type);
        paramMap.put("storeId", storeId);
        paramMap.put("cashierId", cashierId);
        paramMap.put("payToken", payToken);
        // 获得当前类和方法名
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];
        String methodName = ste.getClassName() + "." + ste.getMethodName() + "#" + ste.getLineNumber() + "#";
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        payLogger.info("进入createOrder方法开始创建订单：requestId = {}, params = {}, location = {}", requestId, JSON.toJSONString(paramMap), methodName);

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "下单失败！");
        BigDecimal orderAmount = new BigDecimal(orderMoney);
        BigDecimal additionalAmount = new BigDecimal(additionalPrice);
        // additionalPrice is the part kept out of the discount, so it must lie between 0 and
        // orderMoney inclusive; orderMoney 100 with additionalPrice 120, or with -1, is rejected
        // before any database access.
        if (additionalAmount.signum() < 0 || additionalAmount.compareTo(orderAmount) > 0) {
            resultMap.put("msg", "订单金额有误！");
            payLogger.info("进入createOrder方法创建订单失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
            return resultMap;
        }
        // 计算折扣
        LifeCircleDiscount discount = lifeCircleDiscountMapper.selectDiscountByStoreId(new Integer(storeId));
        // Only orderMoney minus additionalPrice is discounted and the additional part is added
        // back untouched afterwards: 100 and 20 give 80 discountable and 20 not discounted.
        BigDecimal discountablePrice = new BigDecimal(orderMoney).subtract(new BigDecimal(additionalPrice));// 可以打折的价格
        BigDecimal notDiscountPrice = new BigDecimal(additionalPrice);// 加价
        // The defaults describe no discount: id 0 and rate 10.0, which is stored on the order and
        // later appears in the receipt label built by getReturnData.
        Integer discountid = 0;
        BigDecimal multiply = discountablePrice;// 折后金额
        BigDecimal discountRate = new BigDecimal("10.0");
        if (CommonUtils.isNotEmpty(discount)) {// 折扣对象存在
            discountid = discount.getId();
            // The rate is expressed out of ten: 8.5 becomes 0.85, so 80 discountable yields 68, a
            // discount of 12.00 after rounding to two places.
            discountRate = new BigDecimal(discount.getDiscountRate());
            BigDecimal discountNum = discountRate.divide(new BigDecimal(10));// 计算出折扣
            multiply = discountablePrice.multiply(discountNum);
            // checkManager judges the rounded discount amount for this discount record; an empty
            // reply returns the generic failure and a failure code returns checkManager's own map
            // to the caller.
            HashMap<String, Object> checkManager = discountService.checkManager(discountid, null, discountablePrice.subtract(multiply).setScale(2, RoundingMode.HALF_UP));
            if(!CommonUtils.isNotEmpty(checkManager)){
                payLogger.info("进入createOrder方法创建订单失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
                return resultMap;
            }
            Integer result = new Integer(checkManager.get("result").toString());
            if (SaledianConstant.RESPONSE_FAIL_CODE.intValue() == result.intValue()) {
                payLogger.info("进入createOrder方法创建订单失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(checkManager));
                return checkManager;
            } else {// 折扣金额符合
                // The discounted amount is rebuilt from the "money" value checkManager returned,
                // not from the rate product, so its approved amount is what the customer is
                // charged for: 80 with money 12.00 gives 68.00.
                multiply = discountablePrice.subtract(new BigDecimal(checkManager.get("money").toString()));
            }
        }
        // The undiscounted part is added back: 68.00 plus 20 gives 88.00 before wipe-zero.
        BigDecimal realPrice = multiply.add(notDiscountPrice);// 实际支付金额
        BigDecimal zeroBigDecimal = new BigDecimal("0");
        // Wipe-zero runs only when a discount record exists, using its autoWipingZero setting;
        // zeroBigDecimal first holds the price before rounding and then the difference. If
        // moneyZeroRounding turned 88.36 into 88.30, the stored wiped amount is 0.06; without a
        // discount record it stays 0.
        if (CommonUtils.isNotEmpty(discount)) {
            zeroBigDecimal = realPrice;
            realPrice = LifeCircleUtils.moneyZeroRounding(realPrice, discount.getAutoWipingZero().byteValue());
            // 抹零前金额减去抹零后金额即为抹零金额
            zeroBigDecimal = zeroBigDecimal.subtract(realPrice).setScale(2, RoundingMode.HALF_UP);
        }

        // The minimum check comes after discount and wipe-zero, so a discount that brings the
        // price below 0.01, including to zero, rejects the order before anything is inserted.
        if (realPrice.compareTo(new BigDecimal("0.01")) == -1) {// 判断最终支付金额是否小于0.01
            resultMap.put("msg", "实际支付金额不能小于0.01元!");
            payLogger.info("进入createOrder方法创建订单失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
            return resultMap;
        }
        // 创建订单

        LifeCircleConsume consume = new LifeCircleConsume();
        // The agent id comes from the user behind the token; the same uid lookup is repeated for
        // setUid below.
        Integer agentId = usersMapper.getAgentIdByUid(wxUserMapper.getUidByToken(token));
        realPrice = realPrice.setScale(2, RoundingMode.HALF_UP);
        // Pay status 0 marks the order unpaid; saveFinance sets 1, and queryOrder treats 1 as
        // already settled.
        consume.setPayStatus(new Byte("0"));
        consume.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
        consume.setDiscount(discountRate.toString());
        consume.setDiscountId(discountid);
        consume.setOrderPrice(new BigDecimal(orderMoney).setScale(2, RoundingMode.HALF_UP));// 订单金额
        // The order number is the current time as yyyyMMddHHmmss followed by
        // RandomUtils.nextLong(100000, 999999), whose upper bound is exclusive, giving a
        // 20-character string; saveFinance and queryOrder later find the order by this value.
        String orderNo = DateUtil.formatDate(new Date(), "yyyyMMddHHmmss") + RandomUtils.nextLong(100000, 999999);// 订单编号
        consume.setOrderSn(orderNo);
        consume.setAdditionalPrice(notDiscountPrice);
        consume.setStoreId(new Integer(storeId));
        consume.setToken(token);
        // type is the SCAN_PAY or QR_PAY value chosen by payManager, stored as a byte beside the
        // channel kept in payType.
        consume.setType(type.byteValue());
        consume.setOrderSn(orderNo);
        consume.setOrderSumprice(realPrice.setScale(2, RoundingMode.HALF_UP));// 实际支付金额
        consume.setAutowipingzero(zeroBigDecimal);// 抹零金额
        consume.setCashierId(cashierId);
        consume.setPayToken(payToken);
        consume.setUid(wxUserMapper.getUidByToken(token)); // 用户id
        consume.setAgentId(agentId);
        // The channel byte is 1 for WeChat and 2 for Alipay; any other payType leaves the column
        // unset. getReturnData reads this byte to label the platform discount.
        if(PayType.WX_PAY.value() == payType.intValue()){//微信支付
            consume.setPayType(Byte.valueOf("1"));
        }else if(PayType.ALIPAY_PAY.value()== payType.intValue()){//支付宝支付
            consume.setPayType(Byte.valueOf("2"));
        }
        // Only a positive insert count produces success; the store name fetched afterwards becomes
        // the goods name or subject sent to the platform.
        int insertSelective = lifeCircleConsumeMapper.insertSelective(consume);
        if (insertSelective > 0) {// 插入成功
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "创建订单成功！");
            resultMap.put("order", consume);
            resultMap.put("orderName", lifeCircleStoreService.getStoreNameById(storeId));
            payLogger.info("进入createOrder方法创建订单成功：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
        } else {
            payLogger.info("进入createOrder方法创建订单失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
        }
        return resultMap;
    }

    /**
     * 刷卡支付
     *
     * @param order
     * @param type
     * @param ip
     * @param authCode
     * @return
     */
    @Override
    public HashMap<String, Object> scanPay(LifeCircleConsume order, Integer type, String ip, String goodsName, String authCode) {
        // Charges the customer's payment code through WeChat with the merchant's pay configuration
        // and maps the two-level reply, return_code for the call and result_code for the business
        // outcome, into the result map. On success the map holds what saveFinance reads: openid,
        // bank_type, cash_fee, coupon_fee, transaction_id, out_trade_no and total_fee. The order
        // must already carry token, orderSn, sum price and payToken.
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("order", order);
        paramMap.put("type", type);
        paramMap.put("ip", ip);
        paramMap.put("goodsName", goodsName);
        paramMap.put("authCode", authCode);
        // 获得当前类和方法名
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];
        String methodName = ste.getClassName() + "." + ste.getMethodName() + "#" + ste.getLineNumber() + "#";
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        payLogger.info("进入scanPay方法开始刷卡支付：requestId = {}, params = {}, location = {}",requestId , JSON.toJSONString(paramMap), methodName);
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");
        // 获取小程序配置信息
        LifeCircleConfig wxPayConfig = lifeCircleConfigService.getWxPayConfigByToken(order.getToken());
        // Without a pay configuration for the merchant token there are no credentials to sign the
        // request, so the call stops with a configuration error.
        if (CommonUtils.isEmpty(wxPayConfig)) {
            resultMap.put("msg", "支付配置错误！");
            payLogger.info("进入scanPay方法开始刷卡支付失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
            return resultMap;
        }
        /** 第三方相关数据 begin*/
        int intValue = wxPayConfig.getMerchant().intValue();// 是否是服务商
        // Merchant value 1 switches on service-provider mode, in which the sub appid and sub mchid
        // from the same configuration are sent along with the main ids.
        boolean isSvip = false;
        String appid = wxPayConfig.getAppid();
        String mchid = wxPayConfig.getMchid();
        String key = wxPayConfig.getPartnerkey();
        String merchantName = wxPayConfig.getMerchantName();
        if (1 == intValue) {
            isSvip = true;
        }
        /** 第三方相关数据 end*/
        ScanPayWxVo scanPayWxVo = new ScanPayWxVo(appid, mchid, goodsName, order.getOrderSn(), order.getOrderSumprice().setScale(2, RoundingMode.HALF_UP).multiply(new BigDecimal("100")).intValue(), ip, order.getPayToken(), key, isSvip, wxPayConfig.getSubAppid(), wxPayConfig.getSubMchid(),merchantName);
        // The value object built above carries the amount in hundredths as an int: a sum price of
        // 88.30 becomes 8830.
        Map<String, String> scanPay = WeixinUtils.scanPay(scanPayWxVo);
        if (CommonUtils.isNotEmpty(scanPay)) {// 调用平台成功
            String returnCode = scanPay.get("return_code");
            // return_code SUCCESS only means the call was accepted; whether money moved is decided
            // by result_code below.
            if ("SUCCESS".equals(returnCode)) {// 微信调用成功
                String resultCode = scanPay.get("result_code");
                if ("SUCCESS".equals(resultCode)) {// 支付成功
                    resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                    resultMap.put("msg", "支付成功！");
                    resultMap.put("openid", scanPay.get("openid"));// 回执的openId
                    resultMap.put("bank_type", scanPay.get("bank_type"));// 银行类型
                    resultMap.put("cash_fee", scanPay.get("cash_fee"));// 现金支付金额
                    String string = scanPay.get("coupon_fee");
                    // coupon_fee keeps the platform's value, only scaled to two places;
                    // saveFinance divides it by 100 after it is turned back into text, so "500"
                    // ends as 5.00 there.
                    resultMap.put("coupon_fee", CommonUtils.isEmpty(string) ? new BigDecimal("0") : new BigDecimal(string).setScale(2, RoundingMode.HALF_UP));// 微信优惠金额
                    resultMap.put("transaction_id", scanPay.get("transaction_id"));// 微信支付订单号
                    resultMap.put("out_trade_no", scanPay.get("out_trade_no"));// 商户订单号
                    resultMap.put("total_fee", scanPay.get("total_fee"));// 总金额
                    payLogger.info("进入scanPay方法开始刷卡支付成功：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
                    return resultMap;
                } else {// 支付失败
                    String errCode = scanPay.get("err_code");
                    // USERPAYING means the customer still has to confirm on the phone; the special
                    // code and the order number let the caller poll instead of treating it as
                    // failure. err_code_des becomes the message in every business-failure case.
                    if ("USERPAYING".equals(errCode)) { //等待输入密码，将订单号直接返回到前台
                        resultMap.put("result", SaledianConstant.RESPONSE_PAY_USERPAYING); //等待用户输入密码
                        resultMap.put("orderNo", order.getOrderSn()); // 订单号
                    }
                    resultMap.put("msg", scanPay.get("err_code_des"));
                    payLogger.info("进入scanPay方法开始刷卡支付失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
                    return resultMap;
                }
            } else {// 调用平台失败
                // A call-level failure shows the platform's return_msg as the message.
                resultMap.put("msg", scanPay.get("return_msg"));
                payLogger.info("进入scanPay方法开始刷卡支付失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
                return resultMap;
            }
        }
        // Reached only when WeixinUtils.scanPay returned null or an empty map.
        payLogger.info("进入scanPay方法开始刷卡支付失败：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(resultMap));
        return resultMap;
    }

    /**
     * 查询支付结果并返回
     *
     * @param orderNo
     * @param type    1.微信  其他.支付宝
     * @return
     */
    @Override
    public HashMap<String, Object> queryOrder(String orderNo, Integer type) {
        // Reports the state of one order: a row already marked paid is answered from the database
        // with receipt data; otherwise the platform is asked, type 1 through wxOrderQuery and any
        // other value through alipayQuery, and that map replaces the default one entirely. An
        // unknown order number keeps the failure map with status 0.
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("orderNo", orderNo);
        paramMap.put("type", type);
        // 获得当前类和方法名
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];
        String methodName = ste.getClassName() + "." + ste.getMethodName() + "#" + ste.getLineNumber() + "#";
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        payLogger.info("进入queryOrder方法开始查询支付结果：requestId = {}, params = {}, location = {}",requestId , JSON.toJSONString(paramMap), methodName);
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        hashMap.put("msg", "支付失败！");
        hashMap.put("status", 0);

        LifeCircleConsumeExample consumeExample = new LifeCircleConsumeExample();
        consumeExample.or().andOrderSnEqualTo(orderNo);
        List<LifeCircleConsume> list = lifeCircleConsumeMapper.selectByExample(consumeExample);

        if (!CommonUtils.isEmpty(list)) {
            LifeCircleConsume consume = list.get(0);
            // Checking the local status first keeps repeated polls of a paid order away from
            // wxOrderQuery, which runs saveFinance on every successful platform answer.
            if (1 == consume.getPayStatus().byteValue()) {// 本地交易成功
                hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                hashMap.put("msg", "支付成功");
                hashMap.put("status", 1);
                HashMap<String, Object> data = getReturnData(orderNo, consume);
                hashMap.put("data", data);
            } else {
                if (type.intValue() == 1) {// 微信交易
                    hashMap = wxOrderQuery(orderNo, consume.getToken());
                } else {// 支付宝交易
                    hashMap = alipayPayService.alipayQuery(orderNo);
                }
            }
        }

        payLogger.info("进入queryOrder方法开始查询支付结果：requestId = {}, location = {}, returnValue = {}",requestId, methodName, JSON.toJSONString(hashMap));

        return hashMap;
    }

    /**
     * 获取返回页面的数据
     *
     * @param orderNo
     * @param consume
     * @return
     */
    @Override
    public HashMap<String, Object> getReturnData(String orderNo, LifeCircleConsume consume) {
        // Builds the receipt from a stored order: amounts, store name, pay time, the transaction
        // id when a finance row exists, and four discount entries sorted by amount. The order must
        // carry a payTime, set by saveFinance, and its store row must exist, because both are
        // dereferenced directly.
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("orderNo", orderNo);
        paramMap.put("consume", consume);
        // 获得当前类和方法名
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];
        String methodName = ste.getClassName() + "." + ste.getMethodName() + "#" + ste.getLineNumber() + "#";
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        payLogger.info("进入getReturnData方法返回支付结果：requestId = {}, params = {}, location = {}", requestId, JSON.toJSONString(paramMap), methodName);

        LifeCircleStore store = lifeCircleStoreMapper.selectByPrimaryKey(consume.getStoreId());
        HashMap<String, Object> data = new HashMap<String, Object>();
        data.put("total_fee", consume.getOrderPrice());//订单总额
        data.put("store_name", store.getStoreName());//店铺名称
        data.put("order_price", consume.getOrderSumprice().setScale(2, RoundingMode.HALF_UP));//实付金额
        data.put("quota", consume.getAdditionalPrice());//不参与折扣的金额
        data.put("pay_time", TimeUtil.getDateStrByLong(consume.getPayTime().toString()));//支付时间
        data.put("order_sn", orderNo);//商户单号

        // transaction_id is added only if saveFinance wrote a finance row for this order number;
        // otherwise the key is absent from the data.
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        lifeCircleFinanceExample.or().andOutTradeNoEqualTo(orderNo);
        List<LifeCircleFinance> selectByExample = lifeCircleFinanceMapper.selectByExample(lifeCircleFinanceExample);
        if (CommonUtils.isNotEmpty(selectByExample)) {
            LifeCircleFinance lifeCircleFinance = selectByExample.get(0);
            data.put("transaction_id", lifeCircleFinance.getTradeNo());//交易号
        }

        // 优惠占比
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("discount_name", "商家优惠" + consume.getDiscount() + "折");
        map.put("discount_type", 1);
        // The merchant discount is derived by subtraction and shown negated: order price minus
        // wipe-zero minus the paid sum minus the random reduction. Example: 100.00 - 0.06 - 88.30
        // - 0 gives 11.64, reported as -11.64.
        BigDecimal storeMoney = new BigDecimal("0").subtract(((consume.getOrderPrice().subtract(consume.getAutowipingzero()).subtract(consume.getOrderSumprice()).subtract(FSUtils.getBigDecimalNullSafe(consume.getPreferentialAmount()))))).setScale(2, RoundingMode.HALF_UP);
        map.put("discount_fee", storeMoney);

        HashMap<String, Object> hashMap2 = new HashMap<String, Object>();
        hashMap2.put("discount_name", "交易抹零");
        // Wipe-zero is shown as its negative, so 0.06 appears as -0.06.
        BigDecimal zeroMoney = (new BigDecimal("0").subtract(consume.getAutowipingzero())).setScale(2, RoundingMode.HALF_UP);
        hashMap2.put("discount_fee", zeroMoney);
        hashMap2.put("discount_type", 2);

        HashMap<String, Object> hashMap3 = new HashMap<String, Object>();
        hashMap3.put("discount_name", "微信支付立减优惠");
        hashMap3.put("discount_type", 3);
        BigDecimal couponFee = consume.getCouponFee();
        BigDecimal wxRandom = null;
        // A coupon fee of 100 or more is divided by 100 before being negated, smaller values are
        // only negated: 500 gives -5.00, 3.00 gives -3.00, and no fee gives 0.
        if (CommonUtils.isNotEmpty(couponFee) && couponFee.compareTo(new BigDecimal("100")) >= 0) {
            wxRandom = CommonUtils.isEmpty(couponFee) ? new BigDecimal("0") : (new BigDecimal("0").subtract(couponFee)).divide(new BigDecimal("100")).setScale(2, RoundingMode.HALF_UP);
        } else {
            wxRandom = CommonUtils.isEmpty(couponFee) ? new BigDecimal("0") : (new BigDecimal("0").subtract(couponFee)).setScale(2, RoundingMode.HALF_UP);
        }
        hashMap3.put("discount_fee", wxRandom);//微信立减优惠
        // payType must be set on the order because it is unboxed here; only 2 switches the label
        // to the Alipay text.
        int payType = consume.getPayType().intValue();
        if (payType == 2) {//支付宝支付
            hashMap3.put("discount_name", "支付宝支付立减优惠");
        }

        HashMap<String, Object> hashMap4 = new HashMap<String, Object>();
        hashMap4.put("discount_name", "友店随机立减优惠");
        // The random reduction reads preferentialAmount through FSUtils, which tolerates null, and
        // is shown negated.
        BigDecimal saleDianRandom = (new BigDecimal("0").subtract(FSUtils.getBigDecimalNullSafe(consume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP)));
        hashMap4.put("discount_fee", saleDianRandom);//友店随机立减优惠
        hashMap4.put("discount_type", 4);

        List<HashMap<String, Object>> lists = new ArrayList<HashMap<String, Object>>();
        lists.add(map);
        lists.add(hashMap2);
        lists.add(hashMap3);
        lists.add(hashMap4);
        // 重新对数组，按照discount_fee进行排序
        Collections.sort(lists, new Comparator<HashMap<String, Object>>() {
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                return new BigDecimal(o1.get("discount_fee").toString()).compareTo(new BigDecimal(o2.get("discount_fee").toString()));
            }
        });
        data.put("discount", lists);
        payLogger.info("进入getReturnData方法返回支付结果：requestId = {}, location = {}, returnValue = {}", requestId, methodName, JSON.toJSONString(data));
        return data;
    }

    /**
     * 保存支付成功后的信息
     *
     * @param map
     */
    @Override
    public boolean saveFinance(Map<String, String> map) {
        // 获得当前类和方法名
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];
        // Settles a confirmed payment from a reply map of strings: it marks the order paid, prices
        // its fees, inserts a split row and a finance row with allocation details, and adjusts the
        // merchant account. It returns true only once the finance row is inserted; a missing
        // order, a failed order update or split insert, or a failed finance insert returns false.
        // total_fee must be present, because every fee is computed from it.
        String methodName = ste.getClassName() + "." + ste.getMethodName() + "#" + ste.getLineNumber() + "#";
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        payLogger.info("进入saveFinance方法准备保存财务信息结果：requestId = {}, params = {}, location = {}",requestId , JSON.toJSONString(map), methodName);

        // Only a pay_type equal to the Alipay value selects Alipay rates; a missing or blank
        // entry, as in the map payManager builds from scanPay, counts as WeChat, and pay_type is
        // set to the WeChat value for the rate lookup and the stored rows.
        String pay_type = map.get("pay_type");// 为：1微信支付，为：2支付宝支付
        boolean isWxPay = true;// pay_type等于支付宝时为支付宝交易，否则为微信交易
        if (!(StringUtils.isNotBlank(pay_type) && pay_type.equals(PayType.ALIPAY_PAY.value() + ""))) {
            pay_type = PayType.WX_PAY.value() + "";
        } else {
            isWxPay = false;
        }
        // 交易成功
        String orderNo = map.get("out_trade_no");
        LifeCircleConsumeExample consumeExample = new LifeCircleConsumeExample();
        consumeExample.or().andOrderSnEqualTo(orderNo);
        List<LifeCircleConsume> selectByExample = lifeCircleConsumeMapper.selectByExample(consumeExample);
        if (CommonUtils.isNotEmpty(selectByExample)) {
            LifeCircleConsume consume = selectByExample.get(0);
            // 更新里账单信息
            LifeCircleConsume order = new LifeCircleConsume();
            order.setId(consume.getId());// id
            order.setPayStatus(new Byte("1"));// 成功
            order.setPayTime(new Integer(TimeUtil.getNowTime() + ""));// 支付时间
            order.setBankType(map.get("bank_type"));// 银行类型
            String cashFee = map.get("cash_fee");// 现金支付金额
            // Platform amounts are in hundredths: cash_fee "8830" becomes 88.30, and a missing
            // value is stored as 0.
            order.setCashFee(CommonUtils.isEmpty(cashFee) ? new BigDecimal("0") : new BigDecimal(cashFee).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP));
            String couponFee = map.get("coupon_fee");// 微信优惠金额
            order.setCouponFee(CommonUtils.isEmpty(couponFee) ? new BigDecimal("0") : new BigDecimal(couponFee).divide(new BigDecimal("100"), 2, RoundingMode.HALF_UP));

            BigDecimal fee = null;//手续费=总额*费率
            BigDecimal rateFee = null;//总费率
            BigDecimal agentFee = null;//代理商分佣费率
            BigDecimal commisionFee = null;//代理商分佣金额=总额*分佣费率
            BigDecimal lifeRateFee = null;//生活服务分佣费率
            BigDecimal lifeFee = null;//生活服务分佣额=总额*分佣费率
            BigDecimal financeFee = null;//平台分佣金额=总额*分佣比例
            BigDecimal financeRateFee = null;//平台分佣费率
            //微信费率
            if (isWxPay) {
                payLogger.info("请求参数：token={},payType={}", consume.getToken(), pay_type);
                HashMap<String, BigDecimal> hashMap = getUsersTypeFee(consume.getToken(), pay_type);
                payLogger.info("费率信息：hashMap={}", JSONObject.toJSONString(hashMap));
                rateFee = hashMap.get("total_fee");
                fee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(rateFee);
                order.setRateFee(rateFee);
                order.setFee(fee);
                //代理商提成金额
                agentFee = hashMap.get("agent_rate_fee_w");
                payLogger.info("***********   agentFee={}", agentFee);
                commisionFee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(agentFee);
                order.setCommissionRateFee(agentFee);
                order.setCommissionFee(commisionFee);

                lifeRateFee = hashMap.get("life_rate_fee_w");
                lifeFee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(lifeRateFee);

                financeRateFee = hashMap.get("finance_rate_fee_w");
                financeFee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(financeRateFee);

            }

            //支付宝费率
            if (!isWxPay) {
                // Same computation with the Alipay keys ending in _a; rateFee, fee and the agent
                // share go on the order, while the life and finance shares go to the split row
                // below.
                HashMap<String, BigDecimal> hashMap = getUsersTypeFee(consume.getToken(), pay_type);
                payLogger.info("费率信息：hashMap={}", JSONObject.toJSONString(hashMap));
                rateFee = hashMap.get("total_fee");
                fee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(rateFee);
                order.setRateFee(rateFee);
                order.setFee(fee);

                agentFee = hashMap.get("agent_rate_fee_a");
                payLogger.info("***********   agentFee={}", agentFee);
                commisionFee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(agentFee);
                order.setCommissionRateFee(agentFee);
                order.setCommissionFee(commisionFee);

                lifeRateFee = hashMap.get("life_rate_fee_a");
                lifeFee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(lifeRateFee);

                financeRateFee = hashMap.get("finance_rate_fee_a");
                financeFee = new BigDecimal(map.get("total_fee")).divide(new BigDecimal("100")).multiply(financeRateFee);
            }

            //保存平台分佣 生活服务分佣
            String openId = map.get("openid");// 回执的openId
            // An empty openid is stored as null rather than as an empty string.
            order.setOpenid(CommonUtils.isNotEmpty(openId) ? openId : null);

            // The split row records the platform and life-service shares for this order number and
            // channel; it is inserted before the order update, and both counts must be positive to
            // continue.
            LifeCircleConsumeChildren lifeCircleConsumeChildren = new LifeCircleConsumeChildren();
            lifeCircleConsumeChildren.setFinanceFee(financeFee);
            lifeCircleConsumeChildren.setFinanceFeeFee(financeRateFee);
            lifeCircleConsumeChildren.setLifeFee(lifeFee);
            lifeCircleConsumeChildren.setLifeRateFee(lifeRateFee);
            lifeCircleConsumeChildren.setOrderSn(orderNo);
            lifeCircleConsumeChildren.setPayType(new Byte(pay_type));
            int insertChild = lifeCircleConsumeChildrenMapper.insertChild(lifeCircleConsumeChildren);

            int updateByExampleSelective = lifeCircleConsumeMapper.updateByExampleSelective(order, consumeExample);
            if (updateByExampleSelective > 0 && insertChild > 0) {// 账单保存成功
                payLogger.info("进入saveFinance方法准备保存财务，订单表更新成功：requestId = {}, location = {}, order = {}", requestId, methodName, JSON.toJSONString(order));
                // 保存财务信息
                LifeCircleFinance finance = new LifeCircleFinance();
                finance.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
                finance.setOutTradeNo(orderNo);
                finance.setTradeNo(map.get("transaction_id"));
                finance.setStoreId(consume.getStoreId());
                // The finance total is total_fee in hundredths converted to two places; poundage,
                // rates, cash and coupon amounts are copied from the order entity filled above so
                // both rows agree.
                finance.setTotalFee(new BigDecimal(map.get("total_fee")).divide(new BigDecimal(100), 2, RoundingMode.HALF_UP));
                finance.setPoundage(order.getFee());// 手续费
                finance.setRateFee(order.getRateFee());// 当前费率
                finance.setCashFee(order.getCashFee());// 现金支付金额
                finance.setBankType(order.getBankType());// 银行类型
                finance.setCouponFee(order.getCouponFee());// 微信立减优惠
                finance.setToken(consume.getToken());
                finance.setUid(consume.getUid());
                finance.setPayType(Byte.valueOf(pay_type));
                finance.setCommissionFee(order.getCommissionFee());// 代理商提成金额
                finance.setCommissionRateFee(order.getCommissionRateFee());// 代理商结算费率

                // 保存分账信息
                HashMap<String, Object> hashMap = Maps.newHashMap();
                try {
                    // The amount to allocate is the total minus the fee rounded to two places:
                    // 88.30 - 0.57 = 87.73. Any exception in this block is logged and swallowed,
                    // leaving hashMap as it stood when it was thrown.
                    String allocatingMoney = finance.getTotalFee().subtract(finance.getPoundage().setScale(2, RoundingMode.HALF_UP)).setScale(2, RoundingMode.HALF_DOWN).toString();// 保留两位小数
                    boolean pinganClose = BankUtil.isBankMaintenance();
                    // During bank maintenance no allocation request is made; a success with an
                    // empty log number is recorded instead, and isAllocate becomes 3 rather than
                    // the 1 used for a real allocation.
                    if (pinganClose) {
                        hashMap = Maps.newHashMap();
                        hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                        hashMap.put("frontLogNo", "");

                    } else {
                        hashMap = memberService.memberAllocatingByToken(consume.getToken(), allocatingMoney, orderNo);
                    }
                    payLogger.info("进入saveFinance方法准备保存财务，进行清分：requestId = {}, location = {}, allocatReturn = {}",requestId, methodName, JSON.toJSONString(hashMap));
                    if (CommonUtils.isNotEmpty(hashMap)) {
                        // Only a success code stores the allocation log number; frontLogNo must
                        // then be present, or its toString throws into the catch below.
                        int r = Integer.parseInt(hashMap.get("result").toString());
                        if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(r)) {
                            finance.setAllocateLogNo(hashMap.get("frontLogNo").toString());
                            finance.setIsAllocate(pinganClose ? 3 : 1);
                        }
                    } else {
                        // A null or empty reply is replaced by an explicit failure so the check
                        // after the insert reads a failure code.
                        hashMap = Maps.newHashMap();
                        hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                        hashMap.put("msg", "请求失败");
                    }
                } catch (Exception e) {
                    payLogger.info("进入saveFinance方法准备保存财务，清分异常：requestId = {}, location = {}", requestId, methodName);
                    logger.error("清分失败！订单号：" + consume.getOrderSn(), e);
                }

                // The finance row is inserted whether or not allocation succeeded; isAllocating
                // then decides whether the merchant account is credited directly.
                int insertSelective = lifeCircleFinanceMapper.insertSelective(finance);
                boolean isAllocating = false; // 清分是否成功
                Object result = hashMap.get("result");
                if (CommonUtils.isNotEmpty(result) && SaledianConstant.RESPONSE_SUCCESS_CODE.equals(new Integer(result.toString()))) {
                    isAllocating = true;
                }
                if (insertSelective > 0) { // 财务信息保存成功，更新余额
                    // 更新账户金额
                    LifeCircleAccountExample accountExample = new LifeCircleAccountExample();
                    accountExample.or().andTokenEqualTo(consume.getToken());
                    List<LifeCircleAccount> accounts = lifeCircleAccountMapper.selectByExample(accountExample);
                    // For an existing account the new balance is old balance + paid sum - fee
                    // rounded to two places, e.g. 1000.00 + 88.30 - 0.57 = 1087.73, but it is
                    // written only when allocation did not succeed, so an allocated payment is not
                    // credited here as well.
                    if (CommonUtils.isNotEmpty(accounts)) {// 账户存在
                        LifeCircleAccount account = accounts.get(0); // 该账户已有的钱
                        BigDecimal totalAmount = FSUtils.getBigDecimalNullSafe(account.getTotalAmount());
                        LifeCircleAccount saveAccount = new LifeCircleAccount();

                        BigDecimal feeWx = order.getFee().setScale(2, RoundingMode.HALF_UP);// 手续费
                        saveAccount.setTotalAmount(totalAmount.add(consume.getOrderSumprice()).subtract(feeWx).setScale(2, RoundingMode.HALF_UP));
                        if (!isAllocating) {//清分失败时，金额加到商户账户
                            int i = lifeCircleAccountMapper.updateByExampleSelective(saveAccount, accountExample);
                            if (i > 0) {
                                payLogger.info("进入saveFinance方法准备保存财务,有帐号，清分失败后向原帐户里加钱成功：requestId = {}, location = {}, saveAccount = {}", requestId, methodName, JSON.toJSONString(saveAccount));
                            } else {
                                payLogger.info("进入saveFinance方法准备保存财务,有帐号，清分失败后向原帐户里加钱失败：requestId = {}, location = {}, saveAccount = {}", requestId, methodName, JSON.toJSONString(saveAccount));
                            }
                        }
                    } else {// 账户不存在
                        // With no account, one is created from the wx_user row for the token with
                        // auth and verify status 0, and its balance is set to paid sum minus fee
                        // only when allocation failed. Without a matching user no account is
                        // created, and true is still returned.
                        WxUserExample wxUserExample = new WxUserExample();
                        wxUserExample.or().andTokenEqualTo(consume.getToken());
                        List<WxUser> wxUsers = wxUserMapper.selectByExample(wxUserExample);
                        if (CommonUtils.isNotEmpty(wxUsers)) {
                            WxUser wxUser = wxUsers.get(0);
                            LifeCircleAccount account = new LifeCircleAccount();
                            account.setToken(consume.getToken());
                            account.setUid(wxUser.getUid());
                            account.setAuthStatus(new Byte("0"));// 实名认证：0未认证 1已认证
                            account.setVerifyStatus(new Byte("0"));// 审核状态：0未认证  1审核中 2审核通过 3未通过

                            BigDecimal feeWx = order.getFee().setScale(2, RoundingMode.HALF_UP);// 手续费
                            if (!isAllocating) {//清分失败时，金额加到商户账户
                                account.setTotalAmount(consume.getOrderSumprice().subtract(feeWx));
                            }
                            lifeCircleAccountMapper.insertSelective(account);
                        }
                    }
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * 统一下单-二维码支付
     *
     * @param order
     * @param type
     * @param ip
     * @param goodsName
     * @return
     */
    @Override
    public HashMap<String, Object> unifiedOrder(LifeCircleConsume order, Integer type, String ip, String goodsName, String authCode) {
        // Requests a QR payment code from WeChat for an existing unpaid order. On success "data"
        // holds code_url and order_sn so the front end can show the code and poll queryOrder; a
        // null reply or a business failure returns the generic failure, and a call failure uses
        // return_msg when present.
        HashMap<String, Object> paramMap = Maps.newHashMap();
        paramMap.put("order", order);
        paramMap.put("type", type);
        paramMap.put("ip", ip);
        paramMap.put("goodsName", goodsName);
        paramMap.put("authCode", authCode);
        // 获得当前类和方法名
        StackTraceElement ste = Thread.currentThread().getStackTrace()[1];
        String methodName = ste.getClassName() + "." + ste.getMethodName() + "#" + ste.getLineNumber() + "#";
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        payLogger.info("进入unifiedOrder调用统一下单接口：requestId = {}, params = {}, location = {}",requestId, JSON.toJSONString(paramMap), methodName);

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "支付失败！");

        // 获取小程序配置信息
        LifeCircleConfig wxPayConfig = lifeCircleConfigService.getWxPayConfigByToken(order.getToken());
        if (CommonUtils.isEmpty(wxPayConfig)) {
            resultMap.put("msg", "支付配置错误！");
            payLogger.info("进入unifiedOrder调用统一下单接口失败：requestId = {}, location = {}, resultMap = {}", requestId,methodName, JSON.toJSONString(resultMap));
            return resultMap;
        }


        /** 第三方相关数据 begin*/
        int intValue = wxPayConfig.getMerchant().intValue();// 是否是服务商
        boolean isSvip = false;
        String appid = wxPayConfig.getAppid();
        String mchid = wxPayConfig.getMchid();
        String key = wxPayConfig.getPartnerkey();
        String merchantName = wxPayConfig.getMerchantName();
        if (1 == intValue) {
            isSvip = true;
        }
        /** 第三方相关数据 end*/
        UnifiedOrderRequestData unifiedOrderRequestData = new UnifiedOrderRequestData(goodsName, order.getOrderSumprice().multiply(new BigDecimal(100)).longValue(), ip, order.getOrderSn(), appid, mchid, key, isSvip, wxPayConfig.getSubAppid(), wxPayConfig.getSubMchid(),merchantName);
        // The amount object above multiplies the sum price by 100 and truncates with longValue;
        // createOrder stores two decimals, so 88.30 becomes 8830.
        Map<String, String> unifiedOrder = WeixinUtils.unifiedOrder(unifiedOrderRequestData);
        if (CommonUtils.isEmpty(unifiedOrder)) {// 调用平台失败
            payLogger.info("进入unifiedOrder调用统一下单接口失败：requestId = {}, location = {}, resultMap = {}",requestId, methodName, JSON.toJSONString(resultMap));
            return resultMap;
        }
        // Both the call and the business result must be SUCCESS; a business failure keeps the
        // generic message, since err_code_des is not read here.
        if (!CommonUtils.isEmpty(unifiedOrder.get("return_code")) && "SUCCESS".equals(unifiedOrder.get("return_code"))) {// 调用平台成功
            if (CommonUtils.isNotEmpty(unifiedOrder.get("result_code")) && "SUCCESS".equals(unifiedOrder.get("result_code"))) {// 下单成功
                HashMap<String, Object> map = new HashMap<String, Object>();
                resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg", "下单成功！");
                HashMap<String, Object> hashMap = new HashMap<String, Object>();
                hashMap.put("code_url", unifiedOrder.get("code_url"));// 二维码地址
                hashMap.put("order_sn", order.getOrderSn());// 订单编号
                resultMap.put("data", hashMap);
                payLogger.info("进入unifiedOrder调用统一下单接口成功：requestId = {}, location = {}, resultMap = {}",requestId, methodName, JSON.toJSONString(resultMap));
                return resultMap;
            } else {// 下单失败
                payLogger.info("进入unifiedOrder调用统一下单接口失败：requestId = {}, location = {}, resultMap = {}",requestId, methodName, JSON.toJSONString(resultMap));
                return resultMap;
            }
        } else {// 调用平台失败
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", CommonUtils.isEmpty(unifiedOrder.get("return_msg")) ? "下单失败！" : unifiedOrder.get("return_msg"));
            payLogger.info("进入unifiedOrder调用统一下单接口失败：requestId = {}, location = {}, resultMap = {}",requestId, methodName, JSON.toJSONString(resultMap));
            return resultMap;
        }
    }

    /**
     * 微信查询交易订单
     *   @param orderNo 生活服务平台订单
     * @param token   商户在生活服务平台的标识
     * @return
     */
    @Override
    public HashMap<String, Object> wxOrderQuery(String orderNo, String token) {
        // Asks WeChat for an order's trade_state with the merchant's pay configuration. SUCCESS
        // runs saveFinance on the raw query reply, ignoring its boolean, then re-reads the order
        // to build the receipt; USERPAYING returns the waiting code; any other state, or no reply,
        // ends with status 0 and a transaction-failed message.
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        hashMap.put("msg", "支付失败！");
        hashMap.put("status", 0);

        // 获取小程序配置信息
        LifeCircleConfig wxPayConfig = lifeCircleConfigService.getWxPayConfigByToken(token);
        if (CommonUtils.isEmpty(wxPayConfig)) {
            hashMap.put("msg", "支付配置错误！");
            return hashMap;
        }
        /** 第三方相关数据 begin*/
        int intValue = wxPayConfig.getMerchant().intValue();// 是否是服务商
        boolean isSvip = false;
        String appid = wxPayConfig.getAppid();
        String mchid = wxPayConfig.getMchid();
        String key = wxPayConfig.getPartnerkey();
        String merchantName = wxPayConfig.getMerchantName();
        if (1 == intValue) {
            isSvip = true;
        }
        /** 第三方相关数据 end*/
        OrderQueryRequestData orderQueryRequestData = new OrderQueryRequestData(orderNo, appid, mchid, key, isSvip, wxPayConfig.getSubAppid(), wxPayConfig.getSubMchid());
        Map<String, String> orderQuery = WeixinUtils.orderQuery(orderQueryRequestData);
        if (CommonUtils.isNotEmpty(orderQuery)) {// 微信查询返回结果不为空
            String status = orderQuery.get("trade_state");
            if (CommonUtils.isNotEmpty(status)) {//微信查询订单状态判断
                if ("SUCCESS".equals(status)) {//交易成功;财务表添加信息
                    hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                    hashMap.put("msg", "支付成功");
                    hashMap.put("status", 1);
                    // The query reply goes straight to saveFinance, so it must hold out_trade_no,
                    // total_fee and transaction_id under those names; unless it carries a pay_type
                    // equal to the Alipay value, WeChat rates are applied.
                    saveFinance(orderQuery);
                    LifeCircleConsumeExample example = new LifeCircleConsumeExample();
                    example.or().andOrderSnEqualTo(orderNo);
                    List<LifeCircleConsume> selectByExample = lifeCircleConsumeMapper.selectByExample(example);
                    // get(0) relies on the order row existing, which queryOrder has already
                    // confirmed before calling this method.
                    LifeCircleConsume lifeCircleConsume = selectByExample.get(0);
                    HashMap<String, Object> data = getReturnData(orderNo, lifeCircleConsume);
                    hashMap.put("data", data);
                    payLogger.info("进入queryOrder方法开始查询支付结果显示成功：requestId = {} returnValue = {}", requestId, JSON.toJSONString(hashMap));
                    return hashMap;
                } else if ("USERPAYING".equals(status)) {//等待输入密码，将订单号直接返回到前台

                    hashMap.put("result", SaledianConstant.RESPONSE_PAY_USERPAYING); //等待用户输入密码
                    hashMap.put("msg", "用户输入密码中。。。");
                    payLogger.info("进入queryOrder方法开始查询支付结果显示显示输入密码中：requestId = {}, returnValue = {}", requestId, JSON.toJSONString(hashMap));
                    return hashMap;
                }
            }
        }
        hashMap.put("msg", "交易失败！");
        return hashMap;
    }

    /**
     * 微信查询交易订单
     *
     * @param orderNo 生活服务平台订单
     * @param token   微信token
     * @return
     */
    @Override
    public HashMap<String, Object> wxOrderQueryByOrderNo(String orderNo, String token) {
        // Read-only variant of wxOrderQuery: on trade_state SUCCESS it reports the platform
        // transaction_id and total_fee, still in hundredths and as text, and it never calls
        // saveFinance or writes to the database. Any other state, or an empty reply, returns the
        // failure map with status 0.
        String requestId = (String) ThreadLocalUtil.get("THREAD_LOCAL_REQUEST_ID");
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        hashMap.put("msg", "支付失败！");
        hashMap.put("status", 0);

        // 获取小程序配置信息
        LifeCircleConfig wxPayConfig = lifeCircleConfigService.getWxPayConfigByToken(token);
        if (CommonUtils.isEmpty(wxPayConfig)) {
            hashMap.put("msg", "支付配置错误！");
            return hashMap;
        }
        /** 第三方相关数据 begin*/
        int intValue = wxPayConfig.getMerchant().intValue();// 是否是服务商
        boolean isSvip = false;
        String appid = wxPayConfig.getAppid();
        String mchid = wxPayConfig.getMchid();
        String key = wxPayConfig.getPartnerkey();
        if (1 == intValue) {
            isSvip = true;
        }
        /** 第三方相关数据 end*/
        OrderQueryRequestData orderQueryRequestData = new OrderQueryRequestData(orderNo, appid, mchid, key, isSvip, wxPayConfig.getSubAppid(), wxPayConfig.getSubMchid());
        Map<String, String> orderQuery = WeixinUtils.orderQuery(orderQueryRequestData);
        if (CommonUtils.isEmpty(orderQuery)) {
            return hashMap;
        }
        String status = orderQuery.get("trade_state");
        if ("SUCCESS".equals(status)) {
            //交易成功
            hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            hashMap.put("msg", "支付成功");
            hashMap.put("status", 1);
            hashMap.put("trade_no", orderQuery.get("transaction_id"));
            hashMap.put("total_fee", orderQuery.get("total_fee"));
        }
        return hashMap;
    }

    /**
     * 收款角色判断，已认证跳过，未认证且累计收款大于10W时提示认证
     *
     * @param accountToken
     * @return
     */
    @Override
    public HashMap<String, Object> checkReceivablesRole(String accountToken, Integer uid) {
        // Decides whether a merchant may keep receiving money. The reply starts as success, an
        // account with authStatus 2 passes at once, and otherwise the summed total_fee of all
        // finance rows for the token is checked. A sum of exactly 100000 still passes and
        // 100000.01 fails, returning the auth status and a message chosen by whether the user has
        // a parent account.
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        //默认允许收款
        hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        //检查是否已经认证
        LifeCircleAccount lifeCircleAccount = lifeCircleAccountMapper.getLifeCircleAccount(accountToken);
        // authStatus is compared through toString, so it must be non-null whenever an account
        // exists.
        if (lifeCircleAccount != null && "2".equals(lifeCircleAccount.getAuthStatus().toString())) {
            return hashMap;
        }
        //未认证的判断总收款余额
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        lifeCircleFinanceExample.or().andTokenEqualTo(accountToken);
        // setSumColumn makes the mapper sum total_fee over the matching rows; a null sum counts as
        // below the limit.
        lifeCircleFinanceExample.setSumColumn("total_fee");
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(lifeCircleFinanceExample);
        if (sumByExample == null || sumByExample.compareTo(new BigDecimal("100000")) <= 0) {
            return hashMap;
        }
        payLogger.info("用户超过收款限制，不允许收款，token={}", accountToken);
        hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        hashMap.put("auth_stauts", lifeCircleAccount != null ? lifeCircleAccount.getAuthStatus() : null);
        Integer parentId = usersMapper.getParentId(uid);
        if (parentId != null && parentId > 0) {
            hashMap.put("msg", "为保证交易安全，请登录账户主账号进行实名认证后，再进行交易");
        } else {
            hashMap.put("msg", "尊敬的商家，为保证交易安全，请您进入【提现账户】点击头像进行实名认证之后，再进行交易");
        }
        return hashMap;
    }

    /**
     * 根据支付类型获取默认费率
     *
     * @param payType 支付类型
     * @return
     */
    public BigDecimal getDefaultUserFee(Byte payType) {
        // Total default rate for one channel as the sum of the life, platform and agent constants;
        // 1 is WeChat, 2 Alipay, any other value returns null, and a null payType throws when the
        // switch unboxes it. The sub-admin share is not part of this sum, unlike the totals built
        // in getUsersFeeRate.
        BigDecimal fee = null;
        switch (payType) {
            case 1:
                fee = SaledianConstant.life_fee_wechat.add(SaledianConstant.payments_platform_wechat).add(SaledianConstant.agent_fee_wechat);
                break;
            case 2:
                fee = SaledianConstant.life_fee_alipay.add(SaledianConstant.payments_platform_alipay).add(SaledianConstant.agent_fee_alipay);
                break;
            default:
                break;

        }
        return fee;
    }

    /**
     * 获取各通道默认费率
     *
     * @return
     */
    public TreeMap<String, BigDecimal> getDefaultFeeArr() {
        // Default rates for the channels with suffixes a, w and jd, each split into finance, life,
        // agent and subadmin parts: twelve entries rounded to five places. There is no createTime
        // entry; the callers that persist or compare times add one.
        TreeMap<String, BigDecimal> treeMap = new TreeMap<>();
        treeMap.put("finance_rate_fee_a", SaledianConstant.payments_platform_alipay.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("life_rate_fee_a", SaledianConstant.life_fee_alipay.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("agent_rate_fee_a", SaledianConstant.agent_fee_alipay.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("subadmin_rate_fee_a", SaledianConstant.subadmin_fee_alipay.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("finance_rate_fee_w", SaledianConstant.payments_platform_wechat.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("life_rate_fee_w", SaledianConstant.life_fee_wechat.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("agent_rate_fee_w", SaledianConstant.agent_fee_wechat.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("subadmin_rate_fee_w", SaledianConstant.subadmin_fee_wechat.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("finance_rate_fee_jd", SaledianConstant.payments_platform_jd.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("life_rate_fee_jd", SaledianConstant.life_fee_jd.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("agent_rate_fee_jd", SaledianConstant.agent_fee_jd.setScale(5, RoundingMode.HALF_UP));
        treeMap.put("subadmin_rate_fee_jd", SaledianConstant.subadmin_fee_jd.setScale(5, RoundingMode.HALF_UP));
        return treeMap;
    }

    /**
     * 获取后台服务费费率，各通道费率，创建时间
     *
     * @param subConfigId
     * @param createTime
     * @return
     */
    public TreeMap<String, BigDecimal> getSubAdminFee(Integer subConfigId, Integer createTime) {
        // Returns the rates stored for a sub configuration, or the defaults when none exist, with
        // createTime set to the row's updateTime or to the current time. The subadmin parts always
        // come from constants. When the caller's createTime is later than 1470585600, the WeChat
        // agent rate is forced to 0.004, and on the default path the WeChat life rate becomes 0 as
        // well.
        TreeMap<String, BigDecimal> treeMap = new TreeMap<>();
        logger.info("subConfigId+++" + subConfigId);
        TpSubadminFee tpSubadminFee = tpSubadminFeeMapperExt.getFeeBySubConfigId(subConfigId);
        if (tpSubadminFee == null) {
            treeMap = getDefaultFeeArr();
            treeMap.put("createTime", BigDecimal.valueOf(TimeUtil.getNowTime()));
        } else {
            treeMap.put("finance_rate_fee_a", tpSubadminFee.getFinanceRateFeeA());
            treeMap.put("life_rate_fee_a", tpSubadminFee.getLifeRateFeeA());
            treeMap.put("agent_rate_fee_a", tpSubadminFee.getAgentRateFeeA());
            treeMap.put("subadmin_rate_fee_a", SaledianConstant.subadmin_fee_alipay);
            treeMap.put("finance_rate_fee_w", tpSubadminFee.getFinanceRateFeeW());
            treeMap.put("life_rate_fee_w", tpSubadminFee.getLifeRateFeeW());
            treeMap.put("agent_rate_fee_w", tpSubadminFee.getAgentRateFeeW());
            treeMap.put("subadmin_rate_fee_w", SaledianConstant.subadmin_fee_wechat);
            treeMap.put("finance_rate_fee_jd", tpSubadminFee.getFinanceRateFeeJd());
            treeMap.put("life_rate_fee_jd", tpSubadminFee.getLifeRateFeeJd());
            treeMap.put("agent_rate_fee_jd", tpSubadminFee.getAgentRateFeeJd());
            treeMap.put("subadmin_rate_fee_jd", SaledianConstant.subadmin_fee_jd);
            treeMap.put("createTime", BigDecimal.valueOf(tpSubadminFee.getUpdateTime()));
        }
        if (createTime != null) {
            if (createTime > 1470585600) {
                treeMap.put("agent_rate_fee_w", new BigDecimal("0.004"));
                if (tpSubadminFee == null) {
                    treeMap.put("life_rate_fee_w", new BigDecimal("0"));
                }
            }
        }
        return treeMap;

    }

    /**
     * 代理商费率
     *
     * @param agentId
     * @return
     */
    public TreeMap<String, BigDecimal> getAgentFeeRate(Integer agentId, Integer subConfigId) {
        // Resolves and persists the agent's rate row in three cases. With neither a sub
        // configuration id nor a stored row, defaults are used, with the same WeChat overrides for
        // a createTime above 1470585600, and inserted. With no stored row, the rates from
        // getSubAdminFee are inserted. With a stored row, it is refreshed only when the sub
        // configuration row is newer. In the last two cases the returned map is rebuilt from the
        // entity.
        logger.info(">>>>>>>参数：agentId={}" + agentId);
        TreeMap<String, BigDecimal> treeMap = new TreeMap<>();
        LifeCircleAgentFee lifeCircleAgentFee = lifeCircleAgentFeeMapper.getAgentFeeRate(agentId);
        // The agent user's creation time, not the rate row's, drives the 1470585600 comparison on
        // both the default and the sub-configuration paths.
        Integer createTime = userMapper.getCreateTime(agentId);
        logger.info("******取出结果*******lifeCircleAgentFee={}：" + JSONObject.toJSONString(lifeCircleAgentFee));
        if (subConfigId == null && lifeCircleAgentFee == null) {
            treeMap = getDefaultFeeArr();
            if (createTime != null) {
                if (createTime > 1470585600) {
                    treeMap.put("agent_rate_fee_w", new BigDecimal("0.004"));
                    treeMap.put("life_rate_fee_w", new BigDecimal("0"));
                }
            }
            treeMap.put("createTime", BigDecimal.valueOf(TimeUtil.getNowTime()));
            lifeCircleAgentFee = new LifeCircleAgentFee();
            lifeCircleAgentFee.setAgentId(agentId);
            lifeCircleAgentFee.setAgentRateFeeA(treeMap.get("agent_rate_fee_a"));
            lifeCircleAgentFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
            lifeCircleAgentFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));
            lifeCircleAgentFee.setSubadminRateFeeA(treeMap.get("subadmin_rate_fee_a"));
            lifeCircleAgentFee.setAgentRateFeeW(treeMap.get("agent_rate_fee_w"));
            lifeCircleAgentFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
            lifeCircleAgentFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));
            lifeCircleAgentFee.setSubadminRateFeeW(treeMap.get("subadmin_rate_fee_w"));
            lifeCircleAgentFee.setAgentRateFeeJd(treeMap.get("agent_rate_fee_jd"));
            lifeCircleAgentFee.setFinanceRateFeeJd(treeMap.get("finance_rate_fee_jd"));
            lifeCircleAgentFee.setLifeRateFeeJd(treeMap.get("life_rate_fee_jd"));
            lifeCircleAgentFee.setSubadminRateFeeJd(treeMap.get("subadmin_rate_fee_jd"));
            lifeCircleAgentFee.setCreateTime(treeMap.get("createTime").intValue());
            lifeCircleAgentFee.setUpdateTime(treeMap.get("createTime").intValue());
            logger.info("******取出结果1*******lifeCircleAgentFee={}：" + JSONObject.toJSONString(lifeCircleAgentFee));
            lifeCircleAgentFeeMapper.insertAgentFee(lifeCircleAgentFee);
            return treeMap;
        }
        if (lifeCircleAgentFee == null) {
            treeMap = getSubAdminFee(subConfigId, createTime);
            lifeCircleAgentFee = new LifeCircleAgentFee();
            lifeCircleAgentFee.setAgentId(agentId);
            lifeCircleAgentFee.setAgentRateFeeA(treeMap.get("agent_rate_fee_a"));
            lifeCircleAgentFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
            lifeCircleAgentFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));
            lifeCircleAgentFee.setSubadminRateFeeA(treeMap.get("subadmin_rate_fee_a"));
            lifeCircleAgentFee.setAgentRateFeeW(treeMap.get("agent_rate_fee_w"));
            lifeCircleAgentFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
            lifeCircleAgentFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));
            lifeCircleAgentFee.setSubadminRateFeeW(treeMap.get("subadmin_rate_fee_w"));
            lifeCircleAgentFee.setAgentRateFeeJd(treeMap.get("agent_rate_fee_jd"));
            lifeCircleAgentFee.setFinanceRateFeeJd(treeMap.get("finance_rate_fee_jd"));
            lifeCircleAgentFee.setLifeRateFeeJd(treeMap.get("life_rate_fee_jd"));
            lifeCircleAgentFee.setSubadminRateFeeJd(treeMap.get("subadmin_rate_fee_jd"));
            lifeCircleAgentFee.setCreateTime(treeMap.get("createTime").intValue());
            lifeCircleAgentFee.setUpdateTime(treeMap.get("createTime").intValue());
            logger.info("******取出结果2*******lifeCircleAgentFee={}：" + JSONObject.toJSONString(lifeCircleAgentFee));
            lifeCircleAgentFeeMapper.insertAgentFee(lifeCircleAgentFee);
        } else {
            TpSubadminFee tpSubadminFee = tpSubadminFeeMapperExt.getFeeBySubConfigId(subConfigId);
            if (tpSubadminFee != null) {
                // Only a sub-configuration row updated after the agent row triggers a refresh, and
                // only finance and life rates are replaced while agent and subadmin rates keep
                // their stored values; the new updateTime equals the sub-configuration row's, so
                // the strict comparison stays false on later calls once it is stored.
                if (tpSubadminFee.getUpdateTime() > lifeCircleAgentFee.getUpdateTime()) {
                    treeMap = getSubAdminFee(subConfigId, createTime);
                    // 在原记录上更新平台及生活服务费率，保留代理商及后台服务费率
                    lifeCircleAgentFee.setAgentId(agentId);
                    lifeCircleAgentFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
                    lifeCircleAgentFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));
                    lifeCircleAgentFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
                    lifeCircleAgentFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));
                    lifeCircleAgentFee.setFinanceRateFeeJd(treeMap.get("finance_rate_fee_jd"));
                    lifeCircleAgentFee.setLifeRateFeeJd(treeMap.get("life_rate_fee_jd"));
                    lifeCircleAgentFee.setCreateTime(lifeCircleAgentFee.getCreateTime());
                    lifeCircleAgentFee.setUpdateTime(treeMap.get("createTime").intValue());
                    logger.info("******取出结果3*******lifeCircleAgentFee={}：" + JSONObject.toJSONString(lifeCircleAgentFee));
                    lifeCircleAgentFeeMapper.updateFeeRate(lifeCircleAgentFee);
                }
            }
        }
        // Whichever case ran, the result is rebuilt from the entity so it matches what is stored;
        // createTime becomes the row's updateTime, which getUsersFeeRate compares with the user's
        // row.
        treeMap.put("finance_rate_fee_a", lifeCircleAgentFee.getFinanceRateFeeA());
        treeMap.put("life_rate_fee_a", lifeCircleAgentFee.getLifeRateFeeA());
        treeMap.put("agent_rate_fee_a", lifeCircleAgentFee.getAgentRateFeeA());
        treeMap.put("subadmin_rate_fee_a", lifeCircleAgentFee.getSubadminRateFeeA());
        treeMap.put("finance_rate_fee_w", lifeCircleAgentFee.getFinanceRateFeeW());
        treeMap.put("life_rate_fee_w", lifeCircleAgentFee.getLifeRateFeeW());
        treeMap.put("agent_rate_fee_w", lifeCircleAgentFee.getAgentRateFeeW());
        treeMap.put("subadmin_rate_fee_w", lifeCircleAgentFee.getSubadminRateFeeW());
        treeMap.put("finance_rate_fee_jd", lifeCircleAgentFee.getFinanceRateFeeJd());
        treeMap.put("life_rate_fee_jd", lifeCircleAgentFee.getLifeRateFeeJd());
        treeMap.put("agent_rate_fee_jd", lifeCircleAgentFee.getAgentRateFeeJd());
        treeMap.put("subadmin_rate_fee_jd", lifeCircleAgentFee.getSubadminRateFeeJd());
        treeMap.put("createTime", BigDecimal.valueOf(lifeCircleAgentFee.getUpdateTime()));

        return treeMap;

    }

    /**
     * 获取店长，代理商，后台服务商各路费率
     *
     * @param token
     * @param type
     * @return
     */
    public TreeMap<String, BigDecimal> getUsersFeeRate(String token, String type) {
        // Resolves the rates charged to the user behind the token and adds per-channel totals,
        // each the sum of agent, finance, life and subadmin parts, e.g. 0.004 + 0.0022 + 0 +
        // 0.0003 = 0.0065. Users without an agent get defaults and nothing is written. Otherwise
        // the user's stored row, its type, its createTime against the agent rates' createTime and
        // the agent's isSelFee flag choose between agent rates, the stored row and a mix, and
        // several paths insert a new user row through setUsersFee.
        logger.info(">>>>>请求参数：token={}，type={}" + token + "," + type);
        TreeMap<String, BigDecimal> treeMap = new TreeMap<>();
        Integer agentId = usersMapper.getAgentIdByUid(wxUserMapper.getUidByToken(token));
        Integer subConfigId = lifeCircleUsersFeeMapper.getSubconfigIdById(wxUserMapper.getUidByToken(token));
        Integer uid = wxUserMapper.getUidByToken(token);
        logger.info(">>>>>取得的值：agentId={}，uid={}" + agentId + "," + uid);
        Byte tag = new Byte( "0");
        // agentId null or 0 means default rates with totals, and nothing is persisted.
        if (agentId == null || agentId == 0) {
            treeMap = getDefaultFeeArr();
            treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
            treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
            treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
            return treeMap;
        } else {
            LifeCircleUsersFee lifeCircleUsersFee = lifeCircleUsersFeeMapper.getUsersFeeRate(uid);
            // With no stored user row the agent rates are adopted and saved as type 1, since
            // setUsersFee receives a null type.
            if (lifeCircleUsersFee == null) {
                treeMap = getAgentFeeRate(agentId, subConfigId);
                setUsersFee(treeMap, uid, null);
                treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
                treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
                treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
                return treeMap;
            } else {

                TreeMap<String, BigDecimal> agentFeeRate = getAgentFeeRate(agentId, subConfigId);
                // isSelFee is read for the agent, and a null flag returns the defaults;
                // getAgentFeeRate above has already run and may have written the agent row.
                Number isSelFee = lifeCircleUserMapper.selectIsSelFee(agentId);
                Integer flag = isSelFee == null ? null : isSelFee.intValue();
                if (flag == null) {
                    treeMap = getDefaultFeeArr();
                    treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
                    treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
                    treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
                    return treeMap;

                }

                // The user row is at least as new as the agent rates: a type 0 row with flag 0 is
                // replaced by the agent rates, saved as a new type 1 row; any other combination
                // returns the stored row's values, and that map carries no createTime entry.
                if (lifeCircleUsersFee.getCreateTime() >= agentFeeRate.get("createTime").intValue()) {
                    if (lifeCircleUsersFee.getType().byteValue() == tag && flag == 0) {
                        setUsersFee(agentFeeRate, uid, null);
                        treeMap = agentFeeRate;
                        treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
                        treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
                        treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
                        return treeMap;
                    } else {
                        treeMap.put("finance_rate_fee_a", lifeCircleUsersFee.getFinanceRateFeeA());
                        treeMap.put("life_rate_fee_a", lifeCircleUsersFee.getLifeRateFeeA());
                        treeMap.put("agent_rate_fee_a", lifeCircleUsersFee.getAgentRateFeeA());
                        treeMap.put("subadmin_rate_fee_a", lifeCircleUsersFee.getSubadminRateFeeA());
                        treeMap.put("finance_rate_fee_w", lifeCircleUsersFee.getFinanceRateFeeW());
                        treeMap.put("life_rate_fee_w", lifeCircleUsersFee.getLifeRateFeeW());
                        treeMap.put("agent_rate_fee_w", lifeCircleUsersFee.getAgentRateFeeW());
                        treeMap.put("subadmin_rate_fee_w", lifeCircleUsersFee.getSubadminRateFeeW());
                        treeMap.put("finance_rate_fee_jd", lifeCircleUsersFee.getFinanceRateFeeJd());
                        treeMap.put("life_rate_fee_jd", lifeCircleUsersFee.getLifeRateFeeJd());
                        treeMap.put("agent_rate_fee_jd", lifeCircleUsersFee.getAgentRateFeeJd());
                        treeMap.put("subadmin_rate_fee_jd", lifeCircleUsersFee.getSubadminRateFeeJd());
                        treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
                        treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
                        treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
                        return treeMap;

                    }

                } else {
                    // The user row is older than the agent rates: type 1 rows, and flag 0, both
                    // take the current agent rates and save them as type 1; otherwise the agent
                    // rates are kept except the WeChat and Alipay agent parts, which come from the
                    // user row, and the result is saved as type 0.
                    if (lifeCircleUsersFee.getType().byteValue() == Byte.valueOf("1")) {
                        treeMap = agentFeeRate;
                        setUsersFee(treeMap, uid, null);
                        treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
                        treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
                        treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
                        return treeMap;
                    } else {
                        if (flag == 0) {
                            treeMap = agentFeeRate;
                            setUsersFee(treeMap, uid, null);
                            treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
                            treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
                            treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
                            return treeMap;

                        } else {
                            treeMap = agentFeeRate;
                            treeMap.put("agent_rate_fee_w", lifeCircleUsersFee.getAgentRateFeeW());
                            treeMap.put("agent_rate_fee_a", lifeCircleUsersFee.getAgentRateFeeA());
                            setUsersFee(treeMap, uid, 0);
                            treeMap.put("wechat_total_fee", treeMap.get("agent_rate_fee_w").add(treeMap.get("finance_rate_fee_w")).add(treeMap.get("life_rate_fee_w")).add(treeMap.get("subadmin_rate_fee_w")));
                            treeMap.put("alipay_total_fee", treeMap.get("agent_rate_fee_a").add(treeMap.get("finance_rate_fee_a")).add(treeMap.get("life_rate_fee_a")).add(treeMap.get("subadmin_rate_fee_a")));
                            treeMap.put("jd_total_fee", treeMap.get("agent_rate_fee_jd").add(treeMap.get("finance_rate_fee_jd")).add(treeMap.get("life_rate_fee_jd")).add(treeMap.get("subadmin_rate_fee_jd")));
                            return treeMap;
                        }
                    }
                }
            }
        }


    }


    /**
     * 设置用户费率
     *
     * @param treeMap
     * @param userId
     * @param type
     * @return
     */
    public Integer setUsersFee(TreeMap<String, BigDecimal> treeMap, int userId, Integer type) {
        // Inserts a new user rate row from a rate map; createTime must be in the map, and each
        // caller passes a map built by getAgentFeeRate, which always sets it. Any non-null type,
        // whatever its value, stores type 0, while null stores type 1. The insert count is
        // returned.
        LifeCircleUsersFee lifeCircleUsersFee = new LifeCircleUsersFee();
        lifeCircleUsersFee.setUserId(userId);
        lifeCircleUsersFee.setAgentRateFeeA(treeMap.get("agent_rate_fee_a"));
        lifeCircleUsersFee.setFinanceRateFeeA(treeMap.get("finance_rate_fee_a"));
        lifeCircleUsersFee.setLifeRateFeeA(treeMap.get("life_rate_fee_a"));
        lifeCircleUsersFee.setSubadminRateFeeA(treeMap.get("subadmin_rate_fee_a"));
        lifeCircleUsersFee.setAgentRateFeeW(treeMap.get("agent_rate_fee_w"));
        lifeCircleUsersFee.setFinanceRateFeeW(treeMap.get("finance_rate_fee_w"));
        lifeCircleUsersFee.setLifeRateFeeW(treeMap.get("life_rate_fee_w"));
        lifeCircleUsersFee.setSubadminRateFeeW(treeMap.get("subadmin_rate_fee_w"));
        lifeCircleUsersFee.setAgentRateFeeJd(treeMap.get("agent_rate_fee_jd"));
        lifeCircleUsersFee.setFinanceRateFeeJd(treeMap.get("finance_rate_fee_jd"));
        lifeCircleUsersFee.setLifeRateFeeJd(treeMap.get("life_rate_fee_jd"));
        lifeCircleUsersFee.setSubadminRateFeeJd(treeMap.get("subadmin_rate_fee_jd"));
        lifeCircleUsersFee.setCreateTime(treeMap.get("createTime").longValue());
        if (type != null) {
            lifeCircleUsersFee.setType( new Byte("0"));
        } else {
            lifeCircleUsersFee.setType(new Byte("1"));
        }
        int flag = lifeCircleUsersFeeMapper.insertUsersFee(lifeCircleUsersFee);
        return flag;

    }

    /**
     * 根据支付类型获取费率
     *
     * @param token
     * @param type
     * @return
     */
    public HashMap<String, BigDecimal> getUsersTypeFee(String token, String type) {
        // Narrows the full rate map to one channel: "1" gives the WeChat total under total_fee
        // plus the _w agent, life and finance rates, "2" the Alipay counterparts with _a keys, any
        // other number an empty map, and non-numeric text throws NumberFormatException.
        // saveFinance reads exactly these keys.
        TreeMap<String, BigDecimal> treeMap = getUsersFeeRate(token, type);
        payLogger.info("得到的费率：treeMap={}", JSONObject.toJSONString(treeMap));
        HashMap<String, BigDecimal> resultMap = new HashMap<String, BigDecimal>();
        switch (new Byte(type)) {
            case 1:
                resultMap.put("total_fee", treeMap.get("wechat_total_fee"));
                resultMap.put("agent_rate_fee_w", treeMap.get("agent_rate_fee_w"));
                resultMap.put("life_rate_fee_w", treeMap.get("life_rate_fee_w"));
                resultMap.put("finance_rate_fee_w", treeMap.get("finance_rate_fee_w"));
                break;
            case 2:
                resultMap.put("total_fee", treeMap.get("alipay_total_fee"));
                resultMap.put("agent_rate_fee_a", treeMap.get("agent_rate_fee_a"));
                resultMap.put("life_rate_fee_a", treeMap.get("life_rate_fee_a"));
                resultMap.put("finance_rate_fee_a", treeMap.get("finance_rate_fee_a"));
                break;
            default:
                break;
        }
        return resultMap;
    }

    /**
     * 比较收银员费率是否与代理商费率相等方法
     *
     * @param userFeeMap
     * @param treeMap
     * @return
     */
    public Boolean compareRateFee(TreeMap<String, BigDecimal> userFeeMap, TreeMap<String, BigDecimal> treeMap) {
        // Checks that every key present in both maps has an equal rate: the agent value is rounded
        // to five places and compared with compareTo, so trailing zeros do not matter and 0.004
        // equals 0.00400. Keys found in only one map are ignored, and the time keys are removed
        // from the callers' own maps before the loop.
        Boolean bool = true;
        treeMap.remove("update_time");
        treeMap.remove("create_time");
        userFeeMap.remove("create_time");
        //与代理商费率进行比较
        for (Map.Entry<String, BigDecimal> agentFeeEntry : treeMap.entrySet()) {
            for (Map.Entry<String, BigDecimal> userFeeEntry : userFeeMap.entrySet()) {
                if (agentFeeEntry.getKey().equals(userFeeEntry.getKey())) {
                    // The break leaves only the inner loop, so the outer loop keeps checking and
                    // logs each further mismatch; once false, the result stays false.
                    if (!(agentFeeEntry.getValue().setScale(5, RoundingMode.HALF_UP).compareTo(userFeeEntry.getValue()) == 0)) {
                        bool = false;
                        payLogger.info("数据结果：agentFeeEntry.getKey={},agentFeeEntry.getValue={}，userFeeEntry.getKey={},userFeeEntry.getValue()={}", agentFeeEntry.getKey(), agentFeeEntry.getValue(), userFeeEntry.getKey(), userFeeEntry.getValue());
                        break;
                    }
                }
            }
        }
        return bool;
    }
}
