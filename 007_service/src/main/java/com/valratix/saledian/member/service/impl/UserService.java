/*
 * Handles member authentication. login checks the phone and password, creates an access token and
 * stores it in the member's single login record. The other methods find that record by token.
 * getLoginInfo is the shared lookup, also used by ServiceOrderService and StoreService. userInfo
 * and exitLogin turn a missing record into loginInvalid(), and updateRegistrationId does the same
 * when no row changes.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.member.dao.LifecircleMemberLoginMapperExt;
import com.valratix.saledian.member.dao.LifecircleUserMapperExt;
import com.valratix.saledian.member.model.LifecircleMemberLogin;
import com.valratix.saledian.member.model.LifecircleUser;
import com.valratix.saledian.member.service.IUserService;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.MD5;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * 会员登录：登录时发放 accessToken，每个会员一条登录记录（tp_lifecircle_member_login），
 * 之后各接口凭 accessToken 取回登录记录
 */
@Service
public class UserService implements IUserService {

    private static final SecureRandom RANDOM = new SecureRandom();

    @Resource
    private LifecircleUserMapperExt lifecircleUserMapperExt;
    @Resource
    private LifecircleMemberLoginMapperExt lifecircleMemberLoginMapperExt;

    @Override
    public HashMap<String, Object> login(String phone, String password, String registrationId, Integer platform) {
        // The failure map is prepared first. An unknown phone only changes its msg, and a wrong
        // password returns it unchanged.
        HashMap<String, Object> map = result(-200, "密码错误");
        if (lifecircleUserMapperExt.getOneByPhone(phone) == null) {
            map.put("msg", "该账号未注册");
            return map;
        }
        LifecircleUser user = lifecircleUserMapperExt.getOneByPhoneAndPassword(phone, password);
        if (user == null) {
            return map;
        }
        LifecircleMemberLogin login = new LifecircleMemberLogin();
        login.setUid(user.getId());
        login.setPhone(phone);
        // Masking with Long.MAX_VALUE clears the sign bit, so the number that is hashed is never
        // negative.
        login.setAccessToken(MD5.MD5Encode(String.valueOf(RANDOM.nextLong() & Long.MAX_VALUE)));
        // platform must not be null. byteValue keeps only the low eight bits, so 200 would be
        // stored as -56.
        login.setPlatform(platform.byteValue());
        login.setRegistrationId(registrationId);
        login.setLoginTime(DateUtil.getNow());
        // The first login inserts the record. Later logins update the existing record and add no
        // rows.
        if (lifecircleMemberLoginMapperExt.selectUserById(user.getId()).isEmpty()) {
            lifecircleMemberLoginMapperExt.insert(login);
        } else {
            lifecircleMemberLoginMapperExt.updateLogin(login);
        }
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("accessToken", login.getAccessToken());
        data.put("uid", user.getId());
        data.put("phone", phone);
        map = result(200, "登录成功");
        map.put("data", data);
        return map;
    }

    @Override
    public LifecircleMemberLogin getLoginInfo(String accessToken) {
        return lifecircleMemberLoginMapperExt.getOneByAccessToken(accessToken);
    }

    /**
     * LoginController 传入的顺序：原密码、新密码、手机号
     */
    @Override
    public Object changePassword(String password, String newPassword, String phone) {
        // The old password must match the phone before the update runs, so the change fails unless
        // both belong to an existing user.
        if (lifecircleUserMapperExt.getOneByPhoneAndPassword(phone, password) == null) {
            return result(-200, "原密码错误");
        }
        LifecircleUser user = new LifecircleUser();
        user.setPhone(phone);
        user.setPassword(newPassword);
        lifecircleUserMapperExt.updatePassword(user);
        return result(200, "修改成功");
    }

    @Override
    public HashMap<String, Object> userInfo(String accessToken) {
        LifecircleMemberLogin login = getLoginInfo(accessToken);
        if (login == null) {
            return loginInvalid();
        }
        // The user row is used without a null check, so the login record's uid is expected to
        // point at an existing user.
        LifecircleUser user = lifecircleUserMapperExt.getOneById(login.getUid());
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("uid", user.getId());
        data.put("phone", user.getPhone());
        data.put("platform", login.getPlatform());
        data.put("loginTime", login.getLoginTime());
        HashMap<String, Object> map = result(200, "请求成功");
        map.put("data", data);
        return map;
    }

    /**
     * 退出：清掉 accessToken 与推送用的 registrationId
     */
    @Override
    public HashMap<String, Object> exitLogin(String accessToken) {
        LifecircleMemberLogin login = getLoginInfo(accessToken);
        if (login == null) {
            return loginInvalid();
        }
        // Both fields are cleared on the loaded record, which is then written back through
        // updateLogin.
        login.setAccessToken(null);
        login.setRegistrationId(null);
        lifecircleMemberLoginMapperExt.updateLogin(login);
        return result(200, "退出成功");
    }

    @Override
    public HashMap<String, Object> updateRegistrationId(String accessToken, String registrationId) {
        // A token counts as valid here only if the update changes a row. No separate lookup is
        // made.
        if (lifecircleMemberLoginMapperExt.updateRegiByAccessToken(accessToken, registrationId) < 1) {
            return loginInvalid();
        }
        return result(200, "请求成功");
    }

    /**
     * accessToken 查不到登录记录时的返回
     */
    public static HashMap<String, Object> loginInvalid() {
        return result(-200, "登录已失效");
    }

    private static HashMap<String, Object> result(int code, String msg) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", code);
        map.put("msg", msg);
        return map;
    }
}
