/*
 * Writes a fixed key to Redis through the inherited put, reads it back through get and returns the
 * stored string.
 */
package com.valratix.saledian.member.controller;

import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RestController;

@RestController
@RequestMapping(value = "/redis")
public class RedisTestController extends  BaseController{
@RequestMapping(value = "/test")
    public Object test(){
    put("sample_user","12345");
    return get("sample_user");
    }
}
