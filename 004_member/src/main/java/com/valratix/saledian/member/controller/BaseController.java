/*
 * Gives every controller that extends it three things: a JSON error reply for any exception, a
 * lookup from access token to login record through the user service, and plain string get and set
 * on Redis. When a handler in a subclass throws, Spring sends the exception to the handler method
 * here. That method returns a map with result -200 and a message chosen by the exception's type.
 */
package com.valratix.saledian.member.controller;

import com.valratix.saledian.member.model.LifecircleMemberLogin;
import com.valratix.saledian.member.service.IUserService;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.log4j.Logger;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.web.HttpRequestMethodNotSupportedException;
import org.springframework.web.bind.MissingServletRequestParameterException;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseBody;

public class BaseController {
    protected Logger logger = Logger.getLogger(BaseController.class);

    /**
     * Applies only to controllers that extend this class. Every caught exception has its stack
     * trace printed and gets result -200; only the message varies.
     */
    @ExceptionHandler(value = Exception.class)
    @ResponseBody
    public Map<String, Object> exceptionHandler(HttpServletRequest request, HttpServletResponse response, Exception ex) {
        ex.printStackTrace();


        HashMap<String, Object> returnMap = new HashMap<>();
        returnMap.put("result", -200);
        returnMap.put("msg", "服务器繁忙，请稍后再试！");





        boolean flag = true;
        // The NumberFormatException test must stay ahead of the IllegalArgumentException test.
        // NumberFormatException is a subclass, so with the order swapped a bad number would get
        // the generic illegal-argument message.
        if (ex instanceof MissingServletRequestParameterException) {
            flag = false;
            returnMap.put("msg", "必填参数不能为空！");
        } else if (ex instanceof NumberFormatException) {
            returnMap.put("msg", "无效的数字！");
        } else if (ex instanceof IllegalArgumentException || ex instanceof NullPointerException) {
            returnMap.put("msg", "非法参数！");
        } else if (ex instanceof HttpRequestMethodNotSupportedException) {
            String requestMethod = request.getMethod();
            // For example, a GET sent to a POST-only mapping yields a message that names GET.
            returnMap.put("msg", "该接口不支持" + requestMethod + "方法");
        }

        return returnMap;
    }

    @Autowired
    private IUserService userService;  //调用service层方法

    public LifecircleMemberLogin getLoginInfo(String accessToken){
        return userService.getLoginInfo(accessToken);
    }



    /**
     * Injected by bean name, so a bean called redisTemplate that is assignable to
     * StringRedisTemplate must exist.
     */
    @Resource(name="redisTemplate")
    private StringRedisTemplate redisTemplate;

    //添加key和Value
    public void put(String key,String value){
        // Stored with no expiry, so the key stays until it is overwritten or deleted.
        redisTemplate.opsForValue().set(key, value);
    }
    //通过key获取value
    public String get(String key){
        // Returns null when the key does not exist.
        return redisTemplate.opsForValue().get(key);
    }
}
