/*
 * Exposes POST endpoints under /message for creating, listing and sending life-circle messages and
 * for reading merchant statistics about them. Every handler first resolves the CashierLogin
 * session stored in Redis under the access_token key. It passes that session's token and uid to
 * ILifeCircleMessageService and wraps the outcome in a map with a result code and msg, plus data
 * or counts. Messages are created with status 0, and send reports a failure code with an
 * explanatory msg for the service's non-success status codes.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMessageService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@SuppressWarnings("Duplicates")
@Deprecated
@Controller
@RequestMapping("/message")
public class MessageController extends BaseController {
    /**
     * Maps access tokens to cashier sessions; handlers here only read from it, never write.
     */
    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;
    @Autowired
    private ILifeCircleMessageService messageService;
    /**
     * Base for picture URLs: a pic "a.jpg" with base "B" is stored as "B/a.jpg".
     */
    @Value("${img.commons.url.test}")
    private String picurl;

    /**
     * Builds an unsent message from the request and the caller's session and reports only whether
     * the service accepted it.
     */
    @RequestMapping(method = RequestMethod.POST, value = "/add")
    @ResponseBody
    public Object addMessage(
            @RequestParam(value = "access_token") String accessToken,
            @RequestParam(value = "title", required = false) String title,
            @RequestParam(value = "discribe", required = true) String discribe,
            @RequestParam(value = "pic", required = false) String pic,
            @RequestParam(value = "storeId", required = true) Integer storeId
    ) {
        Map<String, Object> resultMap = new HashMap<>();
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        /**
         * 构造生活圈对象，传递到service层
         */
        LifeCircleMessage message = new LifeCircleMessage();
        // Concatenating with "" turns the session token into the string form the message stores,
        // whatever type getToken returns.
        message.setToken(login.getToken() + "");
        message.setTitle(title);
        message.setDiscribe(discribe);
        message.setStoreId(storeId.toString());
        // Type encodes whether a picture was given: 1 without pic, 2 with pic, in which case the
        // prefixed URL is also stored.
        if (CommonUtils.isEmpty(pic)) message.setType(new Byte("1"));
        else {
            message.setPic(picurl + "/" + pic);
            message.setType(new Byte("2"));
        }
        // Both fields are fixed at 1 for every message created through this endpoint.
        message.setCreatorType(new Byte("1"));
        message.setSenderType(new Byte("1"));
        message.setCreatorId(login.getUid());
        /**
         * 初始化senderId为0
         */
        message.setSenderId(0);
        // Going through a string turns whatever getNowTime returns into an Integer; a value
        // outside Integer range would throw NumberFormatException.
        message.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
        /**
         * 状态初始化为0，未审核
         */
        message.setStatus(new Byte("0"));
        // A new message starts with no reads; the read count is later summed by the statistics
        // calls.
        message.setReadNum(0);
        boolean result = messageService.addMessage(message);
        if (result) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "请求失败");
        }
        return resultMap;
    }

    /**
     * 功能描述:获取推送过的所以消息
     */
    @RequestMapping(method = RequestMethod.POST, value = "/list")
    @ResponseBody
    public Object getMessage(
            @RequestParam(value = "access_token") String accessToken,
            @RequestParam(required = false, defaultValue = "1") Integer page,
            @RequestParam(required = false, defaultValue = "15") Integer pageSize,
            @RequestHeader String version
    ) {
        // Spring rejects the request if the version header is absent, since @RequestHeader is
        // required by default; the header is forwarded to the service unchanged.
        Map<String, Object> resultMap = new HashMap<>();
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // The session token must parse as an int, otherwise Integer.valueOf throws
        // NumberFormatException.
        List<Map<String, Object>> messages = messageService.getMessage(Integer.valueOf(login.getToken()), page, pageSize, version);
        // An empty result is still reported as success, with its own msg and an empty list, so
        // data is present in both branches.
        if (!CommonUtils.isEmpty(messages)) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            resultMap.put("data", messages);
        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "您还没有推送过消息");
            resultMap.put("data", new ArrayList<>());
        }
        return resultMap;
    }

    /**
     * 功能描述:发送消息
     */
    @RequestMapping(method = RequestMethod.POST, value = "/send")
    @ResponseBody
    public Object sendMessage(
            @RequestParam(value = "access_token") String accessToken,
            @RequestParam(required = true, value = "messageId") String messageId
    ) {
        Map<String, Object> resultMap = new HashMap<>();
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // The service returns a status code that is translated here: 0 not yet reviewed, 2 review
        // rejected, 3 already sent, 4 send limit for the time window reached, 6 no users to send
        // to; every other value is reported as success.
        int result = messageService.sendMessage(messageId, login.getUid());
        if (result == 0) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "消息未审核");
        } else if (result == 2) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "审核不通过");
        } else if (result == 3) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "已经发送过了");
        } else if (result == 4) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "该时间段内的发送条数已达到上限!");
        } else if (result == 6) {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "没有可以发送的用户");
        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
        }
        return resultMap;
    }

    /**
     * 功能描述:获取统计信息
     * 浏览量，推送量，让利金额
     */
    @RequestMapping(method = RequestMethod.POST, value = "/info")
    @ResponseBody
    public Object getInfo(
            @RequestParam(value = "access_token") String accessToken
    ) {
        Map<String, Object> resultMap = new HashMap<>();
        CashierLogin login = redisTemplate.opsForValue().get(accessToken);
        // Three independent service calls, each scoped by the session token and uid; once they
        // return, the response is always success.
        int browseCount = messageService.getBrowseCount(Integer.valueOf(login.getToken()), login.getUid());
        int pushConunt = messageService.getPushConunt(Integer.valueOf(login.getToken()), login.getUid());
        double saveMoney = messageService.getSaveMoney(Integer.valueOf(login.getToken()), login.getUid());
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("browseCount", browseCount);
        // The key keeps the service method's spelling, so clients must read "pushConunt".
        resultMap.put("pushConunt", pushConunt);
        resultMap.put("saveMoney", saveMoney);
        return resultMap;
    }

}
