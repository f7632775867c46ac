/*
 * Runs a three-step password reset keyed by phone number in Redis. sendCode stores a random code
 * under CODE_KEY plus the phone. verification swaps that code for a VERIFIED_KEY marker.
 * findPassword uses up the marker before writing the new password through LifecircleUserMapperExt.
 * The steps must run in that order, and each key is deleted when used, so a code verifies once and
 * a verification allows one reset.
 */
package com.valratix.saledian.member.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.member.dao.LifecircleUserMapperExt;
import com.valratix.saledian.member.model.LifecircleUser;
import com.valratix.saledian.member.service.IRetrievePasswordService;
import com.valratix.saledian.merchant.commons.utils.HttpUtils;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

import javax.annotation.Resource;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 找回密码：短信发送 6 位验证码（Redis 中保存 5 分钟），校验通过后 10 分钟内可为该手机号重设密码
 */
@Service
public class RetrievePasswordService implements IRetrievePasswordService {

    /**
     * Each key is the prefix plus the phone, so a phone has at most one pending code and one
     * marker. Sending again overwrites the old code and restarts its timer.
     */
    private static final String CODE_KEY = "member:retrieve:code:";
    private static final String VERIFIED_KEY = "member:retrieve:verified:";
    private static final SecureRandom RANDOM = new SecureRandom();

    @Value("${sms.url}")
    private String smsUrl;
    @Resource(name = "redisTemplate")
    private StringRedisTemplate redisTemplate;
    @Resource
    private LifecircleUserMapperExt lifecircleUserMapperExt;

    @Override
    public HashMap<String, Object> sendCode(String phone) {
        if (lifecircleUserMapperExt.getOneByPhone(phone) == null) {
            return result(-200, "该手机号未注册");
        }
        // nextInt(1000000) gives 0 to 999999 and %06d pads the result, so 4217 becomes 004217 and
        // every code has six digits.
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        String reply = HttpUtils.sendPost(smsUrl, Lists.<NameValuePair>newArrayList(new BasicNameValuePair("mobile", phone),
                new BasicNameValuePair("content", "您的验证码为" + code + "，5分钟内有效，用于找回密码。")));
        // The SMS reply must be JSON whose code is 0. The code is saved only after that check, so
        // a failed send leaves any earlier code in place.
        if (JSON.parseObject(reply).getIntValue("code") != 0) {
            return result(-200, "验证码发送失败");
        }
        redisTemplate.opsForValue().set(CODE_KEY + phone, code, 5, TimeUnit.MINUTES);
        return result(200, "发送成功");
    }

    /**
     * 验证码只对发送它的手机号有效
     */
    @Override
    public HashMap<String, Object> verification(String phone, String code) {
        // code is the receiver of equals, so a null code throws. An expired or unknown key reads
        // as null and fails the match.
        if (!code.equals(redisTemplate.opsForValue().get(CODE_KEY + phone))) {
            return result(-200, "验证码错误或已过期");
        }
        // Deleting the code before writing the marker makes each code usable once.
        redisTemplate.delete(CODE_KEY + phone);
        redisTemplate.opsForValue().set(VERIFIED_KEY + phone, code, 10, TimeUnit.MINUTES);
        HashMap<String, Object> map = result(200, "验证成功");
        map.put("phone", phone);
        return map;
    }

    /**
     * RetrievePasswordController 传入的顺序为手机号、新密码、确认密码
     */
    @Override
    public HashMap<String, Object> findPassword(String phone, String newPassword, String confirmPassword) {
        // The passwords are compared before the marker is touched, so a mismatch does not use up
        // the verification.
        if (!newPassword.equals(confirmPassword)) {
            return result(-200, "两次输入的密码不一致");
        }
        // delete returns true only when the marker existed. That one call both checks the marker
        // and removes it, so a second reset needs a new verification.
        if (!Boolean.TRUE.equals(redisTemplate.delete(VERIFIED_KEY + phone))) {
            return result(-200, "请先验证手机号");
        }
        LifecircleUser user = new LifecircleUser();
        user.setPhone(phone);
        user.setPassword(newPassword);
        lifecircleUserMapperExt.updatePassword(user);
        return result(200, "密码重置成功");
    }

    private static HashMap<String, Object> result(int code, String msg) {
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", code);
        map.put("msg", msg);
        return map;
    }
}
