/*
 * Sends JPush notifications for received payments, withdrawals, system notices and approved
 * marketing messages, and reads or updates a user's push switches. Each push method first loads
 * its record through a mapper and returns a failure result or false if the record is missing. It
 * then gathers device registration ids grouped by OSType and passes them to send, which makes one
 * JPush call per non-empty group. The extras carry a type (1 payment, 2 withdrawal, 3 notice, 4
 * marketing message) and a targetId. The JPush platform number is the OSType ordinal plus one, so
 * reordering the OSType constants changes which platform each group goes to.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.enums.OSType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.JPushUtil;
import com.valratix.saledian.merchant.core.facade.ILoginService;
import com.valratix.saledian.merchant.core.facade.IPushService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCirclePushService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleMessageMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleSysnoticeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleWithdrawMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleMessage;
import com.valratix.saledian.merchant.model.LifeCircleSysnotice;
import com.valratix.saledian.merchant.model.LifeCircleWithdraw;

import java.math.RoundingMode;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 极光推送：收款、提现、系统公告、营销消息审核结果，以及收银员的推送开关
 */
@Service
public class PushService implements IPushService {

    /**
     * Supplies registration ids grouped by OSType for a store and token, with or without the
     * voice-broadcast filter.
     */
    @Resource
    private ILoginService loginService;

    /**
     * Decides whether a store receives payment pushes at all.
     */
    @Resource
    private ILifeCirclePushService lifeCirclePushService;

    /**
     * Looks up registration ids by platform, and single login rows by token and uid.
     */
    @Resource
    private CashierLoginMapper cashierLoginMapper;

    /**
     * Reads and writes the two push switches that are stored on the user row.
     */
    @Resource
    private UsersMapper usersMapper;

    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;

    @Resource
    private LifeCircleWithdrawMapper lifeCircleWithdrawMapper;

    @Resource
    private LifeCircleSysnoticeMapper lifeCircleSysnoticeMapper;

    @Resource
    private LifeCircleMessageMapper lifeCircleMessageMapper;

    /**
     * 订单收款成功：门店在推送门店之列时，推送给该门店开了语音播报的收银员（无收银员时给商户全部设备）
     */
    @Override
    public Map<String, Object> pushMessage(String orderNo) {
        // A missing order gives the fail code and sends nothing.
        LifeCircleConsume consume = lifeCircleConsumeMapper.getByOrderSn(orderNo);
        if (consume == null) {
            return result(SaledianConstant.RESPONSE_FAIL_CODE, "订单不存在！");
        }
        // A store that is not set up for pushes still returns the success code, but nothing is
        // sent.
        if (!lifeCirclePushService.isPushStore(String.valueOf(consume.getStoreId()), consume.getToken())) {
            return result(SaledianConstant.RESPONSE_SUCCESS_CODE, "该门店不推送");
        }
        // The token is parsed with Integer.valueOf, so a token that is not numeric throws
        // NumberFormatException before anything is sent.
        HashMap<OSType, List<String>> ids = loginService.getRregistrationIdGroupByOSAndStoreBySoundPush(
                String.valueOf(consume.getStoreId()), Integer.valueOf(consume.getToken()), consume.getCashierId());
        // The amount is rounded half-up to two decimals, so 12.345 shows as 12.35 in the alert;
        // the targetId is the order number.
        send(ids, "收款成功" + consume.getOrderSumprice().setScale(2, RoundingMode.HALF_UP) + "元", "1", orderNo);
        return result(SaledianConstant.RESPONSE_SUCCESS_CODE, "推送成功");
    }

    @Override
    public Map<String, Object> pushMessageCashier(String orderNo) {
        // The cashier variant goes through exactly the same path as pushMessage.
        return pushMessage(orderNo);
    }

    /**
     * 提现结果：推送给老板
     */
    @Override
    public Map<String, Object> pushLifeCircleCashMessage(String orderNo) {
        LifeCircleWithdraw query = new LifeCircleWithdraw();
        query.setSerialNumber(orderNo);
        // Only serialNumber is set on the example object, so the lookup matches on that field
        // alone.
        LifeCircleWithdraw withdraw = lifeCircleWithdrawMapper.selectOne(query);
        if (withdraw == null) {
            return result(SaledianConstant.RESPONSE_FAIL_CODE, "提现记录不存在！");
        }
        // A null store id asks for the devices under the whole token, not under one store.
        HashMap<OSType, List<String>> ids = loginService.getRregistrationIdGroupByOSAndStore(null, Integer.valueOf(withdraw.getToken()));
        send(ids, "您有一笔" + withdraw.getCashAmount().setScale(2, RoundingMode.HALF_UP) + "元的提现，请查看", "2", orderNo);
        return result(SaledianConstant.RESPONSE_SUCCESS_CODE, "推送成功");
    }

    /**
     * 系统公告：推送给所有登记了设备的账号
     */
    @Override
    public boolean pushSysNotice(Integer id) {
        LifeCircleSysnotice notice = lifeCircleSysnoticeMapper.selectByPrimaryKey(id);
        if (notice == null) {
            return false;
        }
        HashMap<OSType, List<String>> ids = new HashMap<>();
        // Runs one query per OSType, and the parameter holds only the platform number: the first
        // constant queries platform 1, the second platform 2.
        for (OSType os : OSType.values()) {
            HashMap<String, Object> param = new HashMap<>();
            param.put("platform", os.ordinal() + 1);
            ids.put(os, cashierLoginMapper.getRegistrationIdListByPlatformAndSotreId(param));
        }
        // Returns true once a notice exists, even if no device lists were found.
        send(ids, notice.getContent(), "3", id.toString());
        return true;
    }

    /**
     * 营销消息审核通过：推送给创建人
     */
    @Override
    public boolean messagePassPush(Integer messageId) {
        LifeCircleMessage message = lifeCircleMessageMapper.selectByPrimaryKey(messageId);
        if (message == null) {
            return false;
        }
        HashMap<String, Object> param = new HashMap<>();
        param.put("token", message.getToken());
        param.put("uid", message.getCreatorId());
        CashierLogin login = cashierLoginMapper.getCashierLoginByTokenAndUid(param);
        // Returns false and sends nothing when there is no login row or it has a blank
        // registration id.
        if (login == null || CommonUtils.isEmpty(login.getRegistrationid())) {
            return false;
        }
        HashMap<String, String> extras = new HashMap<>();
        extras.put("type", "4");
        extras.put("targetId", messageId.toString());
        // Sends to this single device, using the platform number stored on the login row instead
        // of an OSType ordinal.
        new JPushUtil().sendJpushM(Collections.singletonList(login.getRegistrationid()), "您的营销消息已通过审核", extras,
                login.getPlatform().intValue());
        return true;
    }

    @Override
    public Map<String, Object> getPushConfig(Integer uid, String token) {
        Map<String, Object> config = new HashMap<>();
        config.put("is_push", usersMapper.getIsPushById(uid));
        config.put("is_ems_cnpl_push", usersMapper.getIsEmsCnplPushById(uid));
        return config;
    }

    @Override
    public boolean updateYYPushConfig(Integer uid, Integer state) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("isPush", state);
        // Returns true only if at least one row changed, so an unknown uid gives false.
        return usersMapper.updateIsPushById(param) > 0;
    }

    @Override
    public boolean updateEmsPushConfig(Integer uid, Integer state) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("uid", uid);
        param.put("isEmsCnplPush", state);
        return usersMapper.updateIsEmsCnplPushById(param) > 0;
    }

    /**
     * 推送记录不保存，无人调用
     */
    @Override
    public List<HashMap<String, Object>> getPushMessageList(String uid, Integer page, Integer pageSize) {
        throw new UnsupportedOperationException("push messages are not kept");
    }

    @Override
    public List<HashMap<String, Object>> getLifeCircleMessageList(String alias, Integer page, Integer pageSize, String type) {
        throw new UnsupportedOperationException("push messages are not kept");
    }

    @Override
    public HashMap<String, List<Integer>> getRegisterIds(String token, String platForm) {
        // Always throws; registration ids are looked up through ILoginService.
        throw new UnsupportedOperationException("registration ids are strings, see ILoginService");
    }

    /**
     * One extras map and one JPushUtil instance are shared by all OS groups, so every group
     * receives the same type and targetId.
     */
    private void send(HashMap<OSType, List<String>> ids, String alert, String type, String targetId) {
        HashMap<String, String> extras = new HashMap<>();
        extras.put("type", type);
        extras.put("targetId", targetId);
        JPushUtil jPush = new JPushUtil();
        for (Map.Entry<OSType, List<String>> e : ids.entrySet()) {
            // Empty groups are skipped, so a platform with no registered devices makes no JPush
            // call.
            if (CommonUtils.isNotEmpty(e.getValue())) {
                jPush.sendJpushM(e.getValue(), alert, extras, e.getKey().ordinal() + 1);
            }
        }
    }

    /**
     * Builds the response map that the push methods return, holding the code under "result" and
     * the text under "msg".
     */
    private static Map<String, Object> result(Integer code, String msg) {
        Map<String, Object> map = new HashMap<>();
        map.put("result", code);
        map.put("msg", msg);
        return map;
    }
}
