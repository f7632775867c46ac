/*
 * Handles the refund workflow for cashier accounts, and every endpoint first loads the
 * CashierLogin stored in Redis under access_token. A cashier bound to exactly one store files a
 * request with refundApply. Store managers or administrators page through requests with refundList
 * and approve or reject one with updateRefund, which also builds the refund call URL through
 * FSUtils. seeRefund returns a single request. Refund records are found by the pair of shop token
 * and order number through JpusRefundMapper, so an apply is refused when a record already exists
 * and an update is refused when none does.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.core.facade.IRefundService;
import com.valratix.saledian.merchant.core.facade.IUsersRoleService;
import com.valratix.saledian.merchant.mappers.JpusRefundMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.JpusRefund;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@RequestMapping("/refund")
@Controller
public class RefundController extends BaseController {
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;
    @Resource
    private JpusRefundMapper jpusRefundMapper;
    @Resource
    private IRefundService refundService;
    @Resource
    private IUsersRoleService usersRoleService;
    @Resource
    private UsersMapper usersMapper;

    @RequestMapping("/refundApply")
    @ResponseBody
    public Map<String, Object> refundApply(@RequestParam("access_token") String accessToken,
                                           @RequestParam String orderNo,
                                           @RequestParam String content,
                                           @RequestParam() Integer type) {
        // The reply starts as a generic failure, and each early return only swaps the message, so
        // a failed check never reports success.
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        result.put("msg", "请求失败！");

        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        // storeId holds a comma-separated list: "12" splits into one entry and passes, while
        // "12,15" splits into two and is rejected, as is an empty value.
        if (CommonUtils.isEmpty(cashierLogin.getStoreId()) || cashierLogin.getStoreId().split(",").length > 1) {
            result.put("msg", "该收银员没有绑定店铺，或者绑定多家店铺，无法申请退款！");
            return result;
        }
        //判断该账号是否是收银员
        boolean isCashier = usersRoleService.isCashier(cashierLogin.getUid());
        if (isCashier == false) {
            result.put("msg", "只有收银员才能发起退款申请！");
            return result;
        }

        // type must be 1 or 2; any other value stops here before the database lookup.
        if (!(1 == type || 2 == type)) {
            result.put("msg", "未知的收款类型！");
            return result;
        }
        //查询订单号是否重复提交
        HashMap<String, Object> token$orderNo = new HashMap<>();
        token$orderNo.put("token", cashierLogin.getToken());
        token$orderNo.put("orderNo", orderNo);
        // Duplicate guard: an existing record for this shop token and order number blocks a second
        // application.
        JpusRefund refundByOrderNo = jpusRefundMapper.getRefundByOrderNo(token$orderNo);
        if (CommonUtils.isNotEmpty(refundByOrderNo)) {
            result.put("msg", "不能重复提交！");
            return result;
        }
        // Return codes map to replies: 0 means the store has no manager, 1 is success, 2 is a
        // failed save and 3 is an unknown order number. Any other value keeps the default failure
        // reply.
        int refundManger = refundService.refundManger(cashierLogin.getUid(),
                content, orderNo, cashierLogin.getStoreId(), cashierLogin.getToken().toString(), type, cashierLogin.getUsername());
        if (0 == refundManger) {
            result.put("msg", "该店铺没有店长！");
        } else if (1 == refundManger) {
            result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            result.put("msg", "提交成功");
        } else if (2 == refundManger) {
            result.put("msg", "提交失败，请重新提交！");
        } else if (3 == refundManger) {
            result.put("msg", "无效的订单号！");
        }
        return result;
    }

    /**
     * 查询退款订单列表
     *
     * @param accessToken
     * @return
     */
    @RequestMapping("/refundList")
    @ResponseBody
    public Map<String, Object> getRefundList(@RequestParam("access_token") String accessToken,
                                             @RequestParam(defaultValue = "1", required = false) Integer page,
                                             @RequestParam(defaultValue = "15", required = false) Integer pageSize) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        result.put("msg", "请求失败！");
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);

        //判断是否是店长， 或者是系统管理员, 否则无查询权限
        if (usersRoleService.isAdministor(login.getUid()) == false && usersRoleService.isStoreManager(login.getUid()) == false) {
            result.put("msg", "权限不足！");
            return result;
        }

        // Zero-based row offset: page 1 with pageSize 15 gives 0, and page 3 gives 30.
        Integer firstResult = (page - 1) * pageSize;
        // A login with roleId 0 passes null instead of its uid to both queries below; every other
        // role passes its own uid.
        Integer uid = 0 == login.getRoleId() ? null : login.getUid();
        List<JpusRefund> list = refundService.getJpusRefunds(uid,
                login.getToken().toString(),
                firstResult,
                pageSize);
        // total comes from getNoSeeRefund, which is a separate call from the list query. It
        // receives the uid as a string, or null under the same roleId rule.
        Long count = refundService.getNoSeeRefund(login.getToken().toString(), CommonUtils.isEmpty(uid) ? null : uid.toString());
        result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg", "请求成功！");
        // When CommonUtils.isEmpty reports the list empty, a new ArrayList is sent in its place,
        // so data is always a list.
        result.put("data", CommonUtils.isEmpty(list) ? new ArrayList<>() : list);
        result.put("total", count);
        return result;
    }

    /**
     * 处理退款
     *
     * @param accessToken
     * @param status
     * @param orderNo
     * @param content
     * @param type
     * @param password
     * @param clientSort
     * @return
     */
    @RequestMapping("/updateRefund")
    @ResponseBody
    public Map<String, Object> updateRefund(@RequestParam("access_token") String accessToken,
                                            @RequestParam int status,
                                            @RequestParam String orderNo,
                                            @RequestParam(required = false) String content,
                                            @RequestParam() int type,
                                            @RequestParam String password,
                                            @RequestHeader String clientSort) {

        HashMap<String, Object> result = new HashMap<>();
        result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        result.put("msg", "处理失败！");
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        //判断是否是店长， 或者是系统管理员, 否则无权限
        if (usersRoleService.isAdministor(login.getUid()) == false && usersRoleService.isStoreManager(login.getUid()) == false) {
            result.put("msg", "权限不足！");
            return result;
        }

        //判断登陆密码是否正确
        String passwordById = usersMapper.getPasswordById(login.getUid());
        // The password is compared with String.equals against the value stored for this uid. If no
        // stored value is found, the comparison is false and the call is refused.
        if (!password.equals(passwordById)) {
            result.put("msg", "密码错误！");
            return result;
        }
        // Checks run in a fixed order: role, password, type, then status. The first one that fails
        // sets the message and returns.
        if (!(1 == type || 2 == type)) {
            result.put("msg", "未知的收款类型！");
            return result;
        }
        // Only 2 and 3 are accepted as status, and both are forwarded to refundCore unchanged.
        if (!(2 == status || 3 == status)) {
            result.put("msg", "未知的请求类型！");
            return result;
        }

        HashMap<String, Object> params = new HashMap<>();
        HashMap<String, Object> token$orderNo = new HashMap<>();
        token$orderNo.put("token", login.getToken().toString());
        token$orderNo.put("orderNo", orderNo);

        params.put("order_sn", orderNo);
        // Maps the collection type for the refund URL: type 1 is sent as 3 and type 2 as 4.
        params.put("type", type == 1 ? 3 : 4);
        params.put("access_token", accessToken);
        // Unlike refundApply, this step requires a record to exist already, because its refund
        // price supplies the amount.
        JpusRefund refund = jpusRefundMapper.getRefundByOrderNo(token$orderNo);
        if (refund == null) {
            result.put("msg", "无效的订单号！");
            return result;
        }
        // Rounded to two decimals half up, so 12.345 becomes 12.35 and 10 becomes 10.00.
        params.put("refund_fee", refund.getRefundPrice().setScale(2, RoundingMode.HALF_UP));

        // The URL is built from order_sn, type, access_token and refund_fee before refundCore
        // runs. Any result above 0 counts as handled, while zero or a negative value keeps the
        // default failure.
        Integer refundCore = refundService.refundCore(login.getUid(),
                orderNo, type, status, login.getToken().toString(), content, FSUtils.getRetundUrl(params));

        if (refundCore > 0) {
            result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            result.put("msg", "处理成功！");
        }
        return result;
    }


    /**
     * 查看退款订单详情
     *
     * @param accessToken
     * @param orderNo
     * @return
     */
    @RequestMapping("/seeRefund")
    @ResponseBody
    public Map<String, Object> seeRefund(@RequestParam("access_token") String accessToken,
                                         @RequestParam String orderNo) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        result.put("msg", "处理失败！");
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // Success is reported whatever seeRefund returns, so data holds that value as is, null
        // included.
        JpusRefund jpusRefund = refundService.seeRefund(login.getToken().toString(), orderNo);
        result.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        result.put("msg", "成功！");
        result.put("data", jpusRefund);
        return result;
    }
}
