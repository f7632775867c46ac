/*
 * Sends JPush notifications to members who hold a card for a merchant token and records each push
 * per user. It also lists a user's stored pushes page by page, updates one record by id, and sends
 * a write-off notice to a single user. push looks up Android and iOS registration ids separately
 * because each platform is sent in its own call, then stores one record per user row returned for
 * the token. pushList resolves the user from an access token and adds to each record the card
 * title and logo found by that record's token.
 */
package com.valratix.saledian.member.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.member.common.Constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.member.common.ImageUtil;
import com.valratix.saledian.merchant.commons.utils.JPushUtil;
import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberLoginMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberPushMapperExt;
import com.valratix.saledian.member.model.LifecircleMemberLogin;
import com.valratix.saledian.member.model.LifecircleMemberPush;
import com.valratix.saledian.member.service.IMessagePush;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.StringUtil;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MessagePush implements IMessagePush {

    private static final Logger logger = LoggerFactory.getLogger(MessagePush.class);

    /**
     * Image host prefix for the push icons built in pushList.
     */
    @Value("${qiniu.image.service.url}")
    private String imageUrl;

    @Resource
    private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;
    @Resource
    private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
    @Resource
    private LifecircleMemberPushMapperExt lifecircleMemberPushMapperExt;
    @Resource
    private UserService userService;
    @Resource
    private LifecircleMemberLoginMapperExt lifecircleMemberLoginMapperExt;

    /**
     * Platform code 1 selects Android and 2 selects iOS, both in the registration lookup and in
     * the send call. type and body are stored with every record and also sent as push extras.
     */
    @Override
    public HashMap<String, Object> push(String serviceId, String token, String body,String alert,String type) {
        logger.info("极光推送入参:serviceId={} token={} body={} alert={}", serviceId, token, body,alert);
        HashMap<String, Object> hashMap = Maps.newHashMap();
        List<String> listAndroid = lifecircleMemberCardMapperExt.selectRegBytoken(token, 1);
        List<String> listIos = lifecircleMemberCardMapperExt.selectRegBytoken(token, 2);
        logger.info("根据token找到其对应的所有登录的会员用户数组:token={} listAndroid={} listIos={}", token, JSON.toJSONString(listAndroid), JSON.toJSONString(listIos));
        // With no registration ids on either platform, nothing is sent or recorded, yet the result
        // is still the success code with an explanatory message.
        if (listAndroid.isEmpty() && listIos.isEmpty()) {
            hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            hashMap.put("msg", "您没有可推送的会员");
            return hashMap;
        }
        // Extras delivered with the alert: targetId is the token, targetInfo is the body and type
        // is the caller's type.
        Map<String, String> params = com.google.common.collect.Maps.newHashMap();
        params.put("targetId", token);
        params.put("targetInfo", body);
        params.put("type", type);
        // Each platform is sent only when its list is non-empty, so a token with only iOS members
        // makes a single send call.
        if (!listAndroid.isEmpty()) {
            JPushUtil.sendJpush(listAndroid, alert, params, 1);//推送安卓
        }
        if (!listIos.isEmpty()) {
            JPushUtil.sendJpush(listIos, alert, params, 2);//推送ios
        }
        //记录推送表
        List<HashMap<String, Object>> listUserId = lifecircleMemberCardMapperExt.selectUseridBytoken(token);
        List<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
        // The row maps returned by the mapper are reused and extended with the push fields, then
        // collected for one bulk insert.
        for (HashMap<String, Object> map : listUserId) {
            map.put("serviceId", serviceId);
            map.put("type", type);
            map.put("token", token);
            map.put("createTime", DateUtil.getNow());
            map.put("body", body);
            list.add(map);
        }
        //先更新该token下已有的推送记录，再写入新记录
        lifecircleMemberPushMapperExt.updataBytoken(token);
        // The new rows carry the same token, so the insert must come after the token-wide update
        // for that update to reach only the earlier rows.
        lifecircleMemberPushMapperExt.insertList(list);//入库
        hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        hashMap.put("msg", "请求成功");
        return hashMap;
    }

    /**
     * Page size is fixed at 10. An invalid access token returns UserService.loginInvalid() before
     * any query runs.
     */
    @Override
    public HashMap<String, Object> pushList(String accessToken, String type, Integer page) {
        LifecircleMemberLogin login = userService.getLoginInfo(accessToken);
        if (login == null) {
            return UserService.loginInvalid();
        }
        Integer userId = login.getUid();
        // PageHelper pages the next query on this thread, which here is selectByUserid; putting
        // another query between them would move the paging to it.
        PageHelper.startPage(page, 10);
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", 200);
        map.put("msg", "请求成功");
        List<LifecircleMemberPush> list = lifecircleMemberPushMapperExt.selectByUserid(userId, type);
        // An empty page still reports result 200 with an empty data list; only the message
        // changes.
        if (list.isEmpty()) {
            map.put("msg", "您没有推送信息");
        }
        List<HashMap<String, Object>> mapList = new ArrayList<HashMap<String, Object>>();
        for (LifecircleMemberPush lifecircleMemberPush : list) {
            HashMap<String, Object> pushMap = new HashMap<String, Object>();
            pushMap.put("createTime", lifecircleMemberPush.getCreateTime());
            pushMap.put("id", lifecircleMemberPush.getId());
            pushMap.put("isOpen", lifecircleMemberPush.getIsOpen());
            pushMap.put("isRead", lifecircleMemberPush.getIsRead());
            pushMap.put("readTime", lifecircleMemberPush.getReadTime());
            pushMap.put("targetInfo", lifecircleMemberPush.getBody());
            // Title and logo each cost one query per record and are looked up by the record's
            // token rather than by the user.
            pushMap.put("title", lifecircleMcardTplMapperExt.selectByToken(lifecircleMemberPush.getToken()));
            //消息的icon根据token获取，结果可能为空
            String logo = lifecircleMcardTplMapperExt.selectLogoByToken(lifecircleMemberPush.getToken());
            // A non-empty logo is passed through ImageUtil.getImage and prefixed with the image
            // host; an empty or null logo gives an empty string.
            pushMap.put("image", StringUtil.isEmpty(logo) ? "" : imageUrl + ImageUtil.getImage(logo));
            pushMap.put("registrationId", lifecircleMemberPush.getRegistrationId());
            // targetId carries the stored serviceId, the same value that push received as
            // serviceId.
            pushMap.put("targetId", lifecircleMemberPush.getServiceId());
            pushMap.put("token", lifecircleMemberPush.getToken());
            pushMap.put("userId", lifecircleMemberPush.getUserId());

            mapList.add(pushMap);
        }
        map.put("data", mapList);
        return map;
    }

    /**
     * Reports success whatever updataById changed, including for an id with no record.
     */
    @Override
    public HashMap<String, Object> pushStatus(int id) {
        HashMap<String, Object> map = Maps.newHashMap();
        lifecircleMemberPushMapperExt.updataById(id);
        map.put("result", 200);
        map.put("msg", "请求成功");
        return map;
    }

    /**
     * Starts from the failure code. When no login row exists for the user, the map holds only that
     * code and no msg.
     */
    @Override
    public HashMap<String, Object> pushWriteOff(String userId, String type) {
        HashMap<String, Object> hashMap = new HashMap<String, Object>();
        hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        logger.info("入参：userId={} type={}",userId,type);
        // userId must be numeric text; a null or non-numeric value makes the Integer constructor
        // throw NumberFormatException.
        List<LifecircleMemberLogin> lifecircleMemberLogin = lifecircleMemberLoginMapperExt.selectUserById(new Integer(userId));
        if (CommonUtils.isNotEmpty(lifecircleMemberLogin)){
            // Only the first login row is used, so the notice goes to that row's single
            // registration id.
            LifecircleMemberLogin user = lifecircleMemberLogin.get(0);
            // platform is a Byte that is unboxed in the comparisons below, so a null value throws
            // NullPointerException. Codes other than 1 and 2 give the failure message.
            Byte platform = user.getPlatform();
            Map<String, String> map = new HashMap<>();
            map.put("type",type);
            //platform 表示设备 1-android 2-ios
            if (1 == platform){
                // Both platforms use the instance method sendJpushM with the same alert text; the
                // calls differ only in the trailing platform code.
                new JPushUtil().sendJpushM(Lists.newArrayList(Arrays.asList(user.getRegistrationId())),"核销成功！",map,1);
                hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                hashMap.put("msg", "核销成功!");
            }else if (2 == platform){
                new JPushUtil().sendJpushM(Lists.newArrayList(Arrays.asList(user.getRegistrationId())),"核销成功！",map,2);
                hashMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
                hashMap.put("msg", "核销成功!");
            }else {
                hashMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                hashMap.put("msg", "核销失败！");
            }
        }
        return hashMap;
    }
}
