/*
 * Sends push messages and serves a user's push list, the status of a single message and the
 * write-off confirmation, all under /push. Each endpoint forwards its parameters to the
 * message-push service and returns that service's map. The class is not a BaseController subclass,
 * so missing-parameter and other exceptions do not get the JSON error mapping. Three endpoints
 * share the name serviceInfo, and their paths tell them apart.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.service.IMessagePush;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping("/push")
public class PushController {
    @Resource
    private IMessagePush iMessagePush;
    /**
     * @describe 消息推送
     */
    @RequestMapping(value = "/push",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = true)String serviceId,
                              @RequestParam(required = true)String token,
                              @RequestParam(required = true)String body,
                              @RequestParam(required = true)String alert,
                              @RequestParam(required = true)String type){
        // All five fields are required strings and are forwarded in the order declared. type stays
        // a string here, and the push service interprets its values.
        HashMap<String,Object> map = iMessagePush.push(serviceId,token,body,alert,type);
        return map;
    }

    /**
     * 获取推送消息列表
     */
    @RequestMapping(value = "/pushList",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = true)String accessToken,
                              @RequestParam(required = true)String type,
                              @RequestParam(required = true)Integer page){
       // Only page is passed for paging; the request supplies no page size.
       HashMap<String,Object> map = iMessagePush.pushList(accessToken,type,page);
        return map;
    }

    /**
     * 查看推送消息状态
     */
    @RequestMapping(value = "/pushStatus",method = RequestMethod.POST)
    public Object serviceInfo(@RequestParam(required = true)String accessToken,
                              @RequestParam(required = true)int id){
        // id binds to a primitive int, so it must be present and numeric. The status is looked up
        // by that id alone.
        HashMap<String,Object> map = iMessagePush.pushStatus(id);
        return map;
    }

    /**
     * 用户确认推送核销
     */
    @RequestMapping(value = "/pushWriteOff",method = RequestMethod.POST)
    public Object pushWriteOff(@RequestParam(required = true)String userId,
                              @RequestParam(required = true)String type){
        // The user is identified by a userId parameter rather than by an access token.
        HashMap<String,Object> map = iMessagePush.pushWriteOff(userId,type);
        return map;
    }
}
