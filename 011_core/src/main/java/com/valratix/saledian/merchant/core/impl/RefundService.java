/*
 * Handles refund requests on a paid order and how they are resolved, keeping three things in step:
 * the finance order's refund status, a per-order refund notice record and push notifications.
 * refundManger finds the store managers to notify, sets the order's refund status to 1, pushes a
 * type-6 notice to their devices and stores the record. refundCore writes the chosen status to
 * both the order and the record, then pushes a type-8 notice back to the requester. For status 3
 * it does this only after a remote call succeeds. Managers read the records through the paging,
 * view and unseen-count methods.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FubeiPushUtil;
import com.valratix.saledian.merchant.commons.utils.HttpUtils;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.valratix.saledian.merchant.core.facade.IRefundService;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.vo.JsonVo;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.FinanceMapper;
import com.valratix.saledian.merchant.mappers.JpusRefundMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.Finance;
import com.valratix.saledian.merchant.model.JpusRefund;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Resource;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.stereotype.Service;

@Service
public class RefundService implements IRefundService {

    @Resource
    private UsersMapper usersMapper;

    @Resource
    private FinanceMapper financeMapper;

    @Resource
    private JpusRefundMapper jpusRefundMapper;

    @Resource
    private IUsersService usersService;

    @Resource
    private CashierLoginMapper cashierLoginMapper;

    /**
     * Returns 1 on success. Returns 2 when the order's status update or the record insert touches
     * no rows. Returns 3 when there is neither a store manager nor a parent user, or the order is
     * not found under this token. The status update runs before the pushes and the pushes run
     * before the insert, so a 2 from the insert still leaves the order marked and the managers
     * notified.
     */
    @Override
    public int refundManger(Integer uid, String content, String orderNo, String storeId, String token, int type, String userName) {
        List<Integer> manager = new ArrayList<Integer>();
        manager = this.getManager(token, storeId);
        String managers = "";
        // Joins the manager ids with commas for the record, e.g. [5, 9] gives "5,9". The substring
        // drops the comma left after the last id.
        if (CommonUtils.isNotEmpty(manager)) {
            for (Integer integer : manager) {
                managers = managers + integer.toString() + ",";
            }
            managers = managers.substring(0, managers.length() - 1);
        } else {
            // With no store manager, the requester's parent user becomes the only recipient, for
            // both the push and the stored manager id.
            HashMap<String, Object> token$id = new HashMap<String, Object>();
            token$id.put("token", token);
            token$id.put("id", uid);
            Integer parentId = usersMapper.getParentIdByUid(token$id);
            if (CommonUtils.isEmpty(parentId)) {
                return 3;
            }
            manager.add(parentId);
            managers = parentId.toString();
        }
        // One map serves the order lookup and then, once refundStatus is added, the status update,
        // so both match on the same token and order number.
        HashMap<String, Object> token$refundStatus$orderSn = new HashMap<String, Object>();
        token$refundStatus$orderSn.put("token", token);
        token$refundStatus$orderSn.put("orderNo", orderNo);
        Finance finance = financeMapper.getOrderByTokenAndTradeNo(token$refundStatus$orderSn);
        if (CommonUtils.isEmpty(finance)) {
            return 3;
        }
        Integer resultCount = 0;
        JpusRefund jpusRefund = new JpusRefund();
        // Marks the order as refund-requested. The affected row count decides at the 0 check below
        // whether anything else happens.
        token$refundStatus$orderSn.put("refundStatus", 1);
        resultCount = financeMapper.updateRefundStatusByTokenAndOrderNo(token$refundStatus$orderSn);
        jpusRefund.setBuyerEmail("微信用户");
        jpusRefund.setContent(content);
        jpusRefund.setIsDel(0);
        jpusRefund.setManagerId(managers);
        jpusRefund.setOrderNo(orderNo);
        jpusRefund.setOrderPrice(finance.getTotalFee());
        jpusRefund.setOrderTime(finance.getTimes());
        // Paid and refund amounts are both the order total, so this path requests a full refund.
        jpusRefund.setPayPrice(jpusRefund.getOrderPrice());
        jpusRefund.setRefundId(uid);
        jpusRefund.setRefundName(userName);
        jpusRefund.setRefundPrice(jpusRefund.getOrderPrice());
        jpusRefund.setRefundStatus(1);
        jpusRefund.setSeeStatus(0);
        // Current time in whole Unix seconds. The string concatenation turns the long into text
        // for the Integer constructor.
        jpusRefund.setTime(new Integer(System.currentTimeMillis() / 1000 + ""));
        jpusRefund.setTitle("您有一笔退款信息！");
        jpusRefund.setToken(token);
        jpusRefund.setType(type);
        jpusRefund.setStoreId(storeId);

        // Checked after the record is built but before any push or insert, so a zero-row update
        // sends nothing and stores nothing.
        if (0 == resultCount) {
            return 2;
        }
        HashMap<String, Object> token$uid = new HashMap<String, Object>();
        token$uid.put("token", token);
        // The same map is queried twice, with platform 1 and then platform 2, giving a separate
        // device list for each platform's push.
        token$uid.put("uids", manager);
        token$uid.put("platform", 1);
        List<String> aList = cashierLoginMapper.getRegistrationIdList(token$uid);
        token$uid.put("platform", 2);
        List<String> iList = cashierLoginMapper.getRegistrationIdList(token$uid);
        HashMap<String, String> jpushMap = new HashMap<String, String>();
        // Type 6 with the order number as target marks a new refund request; refundCore replies
        // with type 8.
        jpushMap.put("type", "6");
        jpushMap.put("targetId", orderNo);

        if (CommonUtils.isNotEmpty(aList)) {
            FubeiPushUtil fbPushUtil = new FubeiPushUtil();
            fbPushUtil.sendJpush(aList, "您有一条新的退款信息！", jpushMap, 1);
        }
        if (CommonUtils.isNotEmpty(iList)) {
            FubeiPushUtil fbPushUtil = new FubeiPushUtil();
            fbPushUtil.sendJpush(iList, "您有一条新的退款信息！", jpushMap, 2);
        }
        int insert = jpusRefundMapper.insert(jpusRefund);
        if (insert == 0) {
            return 2;
        }
        return 1;
    }

    /**
     * Lists ids of users with role type 1 in the store under this token. refundManger treats an
     * empty result as having no store manager.
     */
    @Override
    public List<Integer> getManager(String token, String storeId) {
        HashMap<String, Object> token$storeId = new HashMap<String, Object>();
        token$storeId.put("token", token);
        token$storeId.put("storeId", storeId);
        token$storeId.put("roleType", 1);
        List<Integer> list = usersMapper.getUserIdByStoreIdAndRoleTypeAnd(token$storeId);
        return list;
    }

    /**
     * Pages a manager's refund records by offset and size, passed straight to the mapper.
     */
    @Override
    public List<JpusRefund> getJpusRefunds(Integer uid, String token, Integer firstResult, Integer maxResults) {
        HashMap<String, Object> page$token$managerId = new HashMap<String, Object>();
        page$token$managerId.put("firstResult", firstResult);
        page$token$managerId.put("maxResults", maxResults);
        page$token$managerId.put("token", token);
        page$token$managerId.put("managerId", uid);
        List<JpusRefund> list = jpusRefundMapper.getJpusRefundByManagerId(page$token$managerId);
        return list;
    }

    /**
     * Returns the number of finance rows updated. For status 3 it first needs refundInterfacePhp,
     * using params as the URL, to succeed; otherwise it returns 0 and writes nothing. The record
     * gets the same status as the order; content is stored only for statuses other than 3.
     */
    @Override
    public Integer refundCore(Integer uid, String orderNo, int type, int status, String token, String content, String params) {
        HashMap<String, Object> token$orderNo$refundStatus = new HashMap<String, Object>();
        token$orderNo$refundStatus.put("token", token);
        token$orderNo$refundStatus.put("orderNo", orderNo);
        token$orderNo$refundStatus.put("refundStatus", status);

        Integer resultCount = 0;
        if (3 == status) {
            boolean refundInterfacePhp = this.refundInterfacePhp(uid, orderNo, token, params);
            if (!refundInterfacePhp) {
                return 0;
            }
            resultCount = financeMapper.updateRefundStatusByTokenAndOrderNo(token$orderNo$refundStatus);
        } else {
            resultCount = financeMapper.updateRefundStatusByTokenAndOrderNo(token$orderNo$refundStatus);
        }
        // Reuses the finance update's map, so the record gets the same status. For non-3 statuses
        // refundContent is then added to it for the content update.
        jpusRefundMapper.updateRefundStatus(token$orderNo$refundStatus);
        if (3 != status) {
            token$orderNo$refundStatus.put("refundContent", content);
            jpusRefundMapper.updateRefundContent(token$orderNo$refundStatus);
        }
        HashMap<String, Object> token$orderNo = new HashMap<String, Object>();
        token$orderNo.put("token", token);
        token$orderNo.put("orderNo", orderNo);
        JpusRefund refundByOrderNo = jpusRefundMapper.getRefundByOrderNo(token$orderNo);
        // The reply goes to the user who raised the request, taken from the record's refundId, on
        // the platform stored with that user's login.
        token$orderNo.put("uid", refundByOrderNo.getRefundId());
        CashierLogin registrationidByUid = cashierLoginMapper.getCashierLoginByTokenAndUid(token$orderNo);
        if (CommonUtils.isNotEmpty(registrationidByUid)) {
            String id = registrationidByUid.getRegistrationid();
            Integer types = registrationidByUid.getPlatform().intValue();
            if (CommonUtils.isNotEmpty(id)) {
                HashMap<String, String> jpushMap = new HashMap<String, String>();
                jpushMap.put("type", "8");
                jpushMap.put("targetId", orderNo);
                List<String> list = new ArrayList<String>();
                list.add(id);
                FubeiPushUtil fbPushUtil = new FubeiPushUtil();
                fbPushUtil.sendJpush(list, "您有一条新的退款信息！", jpushMap, types);
            }
        }
        return resultCount;
    }

    /**
     * True only when the order exists under this token and the GET response from url parses to an
     * object whose errorcode is 0.
     */
    public boolean refundInterfacePhp(Integer uid, String orderNo, String token, String url) {
        HashMap<String, Object> token$orderNo = new HashMap<String, Object>();
        token$orderNo.put("token", token);
        token$orderNo.put("orderNo", orderNo);
        Finance finance = financeMapper.getOrderByTokenAndTradeNo(token$orderNo);
        if (CommonUtils.isEmpty(finance)) {
            return false;
        }
        String sendGet = HttpUtils.sendGet(url);
        JsonVo fromJson = new Gson().fromJson(sendGet, JsonVo.class);
        if (CommonUtils.isEmpty(fromJson)) {
            return false;
        }
        return 0 == fromJson.getErrorcode() ? true : false;
    }

    /**
     * The record is read before updateSeeStatus runs, so the caller gets it as it was before being
     * marked seen.
     */
    @Override
    public JpusRefund seeRefund(String token, String orderNo) {
        HashMap<String, Object> token$orderNo = new HashMap<String, Object>();
        token$orderNo.put("token", token);
        token$orderNo.put("orderNo", orderNo);
        JpusRefund refundByOrderNo = jpusRefundMapper.getRefundByOrderNo(token$orderNo);
        jpusRefundMapper.updateSeeStatus(token$orderNo);
        return refundByOrderNo;
    }

    /**
     * Counts a manager's unseen refund records, giving 0 rather than null when the mapper returns
     * nothing.
     */
    @Override
    public Long getNoSeeRefund(String token, String managerId) {
        HashMap<String, Object> token$managerId = new HashMap<String, Object>();
        token$managerId.put("token", token);
        token$managerId.put("managerId", managerId);
        Long countByOrderNo = jpusRefundMapper.getCountByOrderNo(token$managerId);
        return CommonUtils.isNotEmpty(countByOrderNo) ? countByOrderNo : 0l;
    }

    /**
     * Signs a parameter map and rewrites it in place. Pairs are sorted by lowercase name. Each
     * non-empty value adds name=value, with the name lowercased and nothing between pairs; e.g.
     * {B=2, a=1, c=} gives "a=1b=2". Fixed text and a fresh nonce are appended, and the lowercase
     * MD5 of the result becomes sign.
     */
    public List<NameValuePair> mapToNameValuePair(HashMap<String, Object> params) {
        List<NameValuePair> list = new ArrayList<NameValuePair>();
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            list.add(new BasicNameValuePair(entry.getKey(), entry.getValue()
                    .toString()));
        }
        Collections.sort(list, new Comparator<NameValuePair>() {
            public int compare(NameValuePair arg0, NameValuePair arg1) {
                return arg0.getName().toLowerCase()
                        .compareTo(arg1.getName().toLowerCase());
            }
        });
        String sign = "";
        for (NameValuePair str : list) {
            if (str.getValue().equals("")) {
                continue;
            }
            sign += str.getName().toLowerCase() + "=" + str.getValue();
        }
        // A random UUID with its hyphens removed, so each call yields a different sign.
        String apb_nonce = UUID.randomUUID().toString().trim().replaceAll("-", "");
        sign += "SIGN_SECRET_PLACEHOLDER" + apb_nonce + "&source=http://shop.example"
                + "SIGN_SECRET_PLACEHOLDER";
        // apb_nonce and sign are added after sorting, so they come last in the returned list.
        list.add(new BasicNameValuePair("apb_nonce", apb_nonce));
        list.add(new BasicNameValuePair("sign", MD5.MD5Encode(sign)
                .toLowerCase()));
        // The caller's map ends up holding the same pairs as the list, all values now strings.
        params.clear();
        for (NameValuePair str : list) {
            params.put(str.getName(), str.getValue());
        }
        return list;
    }
}
