/*
 * Issues Qiniu upload tokens to a logged-in cashier, together with a storage path prefix for
 * images. Each endpoint looks up the cashier session in Redis by access_token and signs an upload
 * token for one bucket. It then loads the user record and builds a path from the user's creation
 * month, the session token and today's date. The two endpoints differ only in which access key,
 * secret key and bucket they use.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.Users;
import com.qiniu.util.Auth;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping(value = "/service/util")
public class UtilsController extends BaseController {
    private Logger logger = LoggerFactory.getLogger(getClass());

    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;
    @Resource
    private IUsersService usersService;

    /**
     * These credentials and bucket serve the /uptoken endpoint, while the _store trio below serves
     * /uptokenStore.
     */
    @Value("${app.ak}")
    private String qiniuAK;
    @Value("${app.sk}")
    private String qiniuSK;
    @Value("${app.bucket}")
    private String bucket;
    @Value("${app.ak_store}")
    private String qiniuAK_store;
    @Value("${app.sk_store}")
    private String qiniuSK_store;
    @Value("${app.bucket_store}")
    private String bucket_store;

    @RequestMapping(value = "/uptoken")
    @ResponseBody
    public Object getUpToken(
            @RequestParam(value = "access_token") String access_token) {
        // The session stored under the access token supplies both the uid for the user lookup and
        // the token segment of the path.
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
        Map<String, Object> resultMap = new HashMap<>();
        // The token is signed with the configured key pair and scoped to one bucket; no key or
        // expiry is passed, so the SDK defaults apply.
        Auth auth = Auth.create(qiniuAK, qiniuSK);
        String upToken = auth.uploadToken(bucket);
        logger.debug("获取token成功");
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "获取token成功");
        resultMap.put("token", upToken);

        // 获取日期
        Calendar calendar = Calendar.getInstance();
        // Month and day are appended without zero padding, so month 3 and day 5 add "35" after the
        // year.
        String day = calendar.get(Calendar.YEAR) + "" + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH);
        Users users = usersService.getUserByUid(cashierLogin.getUid());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        // createtime is treated as Unix seconds: appending "000" turns it into milliseconds, so
        // 86400 becomes 86400000, one day after the epoch, before it is formatted as year-month.
        String createTime = sdf.format(new Date(Long.valueOf(users.getCreatetime() + "000")));
        resultMap.put("path", "data/ArticleImg/" + createTime + "/" + cashierLogin.getToken() + "/image/" + day + "/");
        return resultMap;
    }

    @RequestMapping(value = "/uptokenStore")
    @ResponseBody
    public Object getUpTokenStore(
            @RequestParam(value = "access_token") String access_token) {
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(access_token);
        Map<String, Object> resultMap = new HashMap<>();
        // This follows the same flow as getUpToken, but signs with the store key pair for the
        // store bucket; the returned path prefix is built the same way.
        Auth auth = Auth.create(qiniuAK_store, qiniuSK_store);
        String upToken = auth.uploadToken(bucket_store);
        logger.debug("获取token成功");
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "获取token成功");
        resultMap.put("token", upToken);

        // 获取日期
        Calendar calendar = Calendar.getInstance();
        String day = calendar.get(Calendar.YEAR) + "" + (calendar.get(Calendar.MONTH) + 1) + calendar.get(Calendar.DAY_OF_MONTH);
        Users users = usersService.getUserByUid(cashierLogin.getUid());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM");
        String createTime = sdf.format(new Date(Long.valueOf(users.getCreatetime() + "000")));
        resultMap.put("path", "data/ArticleImg/" + createTime + "/" + cashierLogin.getToken() + "/image/" + day + "/");
        return resultMap;
    }

}
