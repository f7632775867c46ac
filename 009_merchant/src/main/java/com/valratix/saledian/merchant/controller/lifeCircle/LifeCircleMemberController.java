/*
 * Serves the cashier's member area over HTTP: member, shop and recharge lists, their totals, one
 * member's orders and totals, and creating, listing, viewing and closing member activities. Every
 * handler first looks up the request's access_token in Redis to get a CashierLogin. It then passes
 * that login's token, and for activity creation its uid, together with the request parameters to
 * one of two injected services. Most handlers return the service's map unchanged; the two list
 * endpoints wrap a returned list in a result/msg/data map themselves. Each request needs a login
 * already cached under its access_token.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMemberActivityService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMemberService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 生活圈
 */
@Controller
@RequestMapping(value = "/lifecricleMember")
public class LifeCircleMemberController extends BaseController{

    /**
     * Member-side service for lists, totals and order queries; every handler except the activity
     * ones delegates here.
     */
    @Resource
    private ILifeCircleMemberService lifeCircleMemberService;

    /**
     * Activity service used only by the add, list, details and close activity endpoints.
     */
    @Resource
    private ILifeCircleMemberActivityService lifeCircleMemberActivityService;

    /**
     * Maps an access_token string to the cashier's cached login. This class only reads from it and
     * never writes or removes entries.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;


    /**
     * 会员列表(搜索)
     * @param page 页码
     * @param pageSize 每页数量
     * @param accessToken 收银台登陆凭证
     * @param key 关键词
     * @return
     */
    @RequestMapping(value = "/memberList")
    @ResponseBody
    public HashMap<String,Object> getMemberList(@RequestParam Integer page, @RequestParam(defaultValue = "8",required = false) Integer pageSize,@RequestParam(value = "access_token") String accessToken, @RequestParam(required = false)String key){
        // The cached login supplies the merchant token that scopes every service query below; the
        // handler assumes the access_token is present in Redis.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        // page and pageSize are passed as given, not converted to a row offset as the HasMap
        // endpoints further down do; key stays null when omitted.
        List<HashMap<String,Object>> list = lifeCircleMemberService.getSerachMemberList(cashierLogin.getToken().toString(),page, pageSize, key);
        // The service returns a bare list, so the success envelope with result, msg and data is
        // built here rather than by the service.
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        map.put("msg", "操作成功！");
        map.put("data", list);
        return map;
    }

    /**
     * 店铺列表
     * @param page 页码
     * @param pageSize 每页数量
     * @param accessToken 收银台登陆凭证
     * @param key 关键词
     * @return
     */
    @RequestMapping(value = "/shopList")
    @ResponseBody
    public HashMap<String,Object> shopList(@RequestParam Integer page, @RequestParam(defaultValue = "8",required = false) Integer pageSize,@RequestParam(value = "access_token") String accessToken, @RequestParam(required = false)String key){
        // The service builds the whole response map, so the controller adds no result code or
        // message of its own.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberService.getShopList(cashierLogin.getToken().toString(),page, pageSize, key);
    }


    /**
     * Same parameters and flow as shopList, with page and pageSize passed through unchanged and
     * key null when absent.
     */
    @RequestMapping(value = "/rechargeList")
    @ResponseBody
    public HashMap<String,Object> rechargeList(@RequestParam Integer page, @RequestParam(defaultValue = "8",required = false) Integer pageSize,@RequestParam(value = "access_token") String accessToken,@RequestParam(required = false) String key){
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberService.getRechargeList(cashierLogin.getToken().toString(),page, pageSize, key);
    }
    /**
     * 会员列表（充值和消费统计）
     * @param accessToken
     * @param stores
     * @return
     */
    @RequestMapping(value = "/rechargeTotal")
    @ResponseBody
    public HashMap<String,Object> rechargeTotal(@RequestParam(value = "access_token") String accessToken, @RequestParam(defaultValue = "",required=false) String stores){
        // stores defaults to an empty string when the request omits it, and is handed to the
        // service as is.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberService.getRechargeTotalAndRealTotal(cashierLogin.getToken().toString(),stores);
    }

    /**
     * 店铺列表（消费总额和实收）
     * @param accessToken
     * @param stores
     * @return
     */
    @RequestMapping(value = "/shopTotal")
    @ResponseBody
    public HashMap<String,Object> shopTotal(@RequestParam(value = "access_token") String accessToken, @RequestParam(defaultValue = "",required=false) String stores){
        // Same token lookup and stores default as rechargeTotal, delegating to the shop totals
        // query.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberService.getShopTotal(cashierLogin.getToken().toString(),stores);
    }

    /**
     * 查询本月总收入与余额
     * @param accessToken 收银台登陆凭证
     * @return
     */
    @RequestMapping(value = "/getTotalIncomeAndBalance")
    @ResponseBody
    public HashMap<String,Object> getTotalIncomeAndBalance(@RequestParam(value = "access_token") String accessToken){
        // Takes only the token; the service decides the month and builds the response map.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberService.getTotalIncomeAndBalance(cashierLogin.getToken().toString());
    }

    /**
     * 统计会员概况
     * @param accessToken 收银台登陆凭证
     * @return
     */
    @RequestMapping(value = "/getTotalNum")
    @ResponseBody
    public HashMap<String,Object> getTotalNum(@RequestParam(value = "access_token") String accessToken){
        // The member overview counts are scoped by the merchant token alone, with no paging or
        // filters.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberService.getMemberCountInfo(cashierLogin.getToken().toString());
    }



    /**
     * 获取某会员充值和消费统计
     * @param accessToken 收银台登陆凭证
     * @param memberNo 会员编号
     * @return
     */
    @RequestMapping(value = "/getTotalByMemberNo",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String,Object> getTotalByMemberNo (@RequestParam(value = "access_token") String accessToken,@RequestParam String memberNo){
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        // Unlike most handlers, the token object is passed without toString() and after memberNo,
        // matching this service method's own argument order.
        return lifeCircleMemberService.getRechargeTotalAndPayTotalByMemberNo(memberNo,cashierLogin.getToken());
    }

    /**
     * 查询某会员消费记录（搜索）
     * @param accessToken 收银台登陆凭证
     * @param memberNo 会员编号
     * @param page 页码
     * @param pageSize 每页数量
     * @param orderNo 关键词
     * @return
     */
    @RequestMapping(value = "/getOrderListByMemberNo",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String,Object> getOrderListByMemberNo (@RequestParam(value = "access_token") String accessToken,@RequestParam String memberNo,@RequestParam(defaultValue = "1",required = false)int page,@RequestParam(defaultValue = "15",required = false)int pageSize,
                                                          @RequestParam(required = false) String orderNo){
        // page and pageSize are primitive ints that default to 1 and 15, and orderNo is null when
        // not sent; all are passed through raw.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberService.getOrderListByMemberNo(memberNo,page,pageSize,orderNo,cashierLogin.getToken());
    }

    /**
     * 添加会员活动
     *
     * type=1:充值活动C2O
     * type=2:消费送会员O2O
     * type=3:首单优惠O2O
     * type=4:充值返现金C2B
     */
    @RequestMapping(value = "/addMemberActivity",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String,Object> addMemberActivity(@RequestParam(value = "access_token") String accessToken,
                                                    @RequestParam String activityName,
                                                    @RequestParam(required = false) String rechargeMoney,
                                                    @RequestParam(required = false) String returnMoney,
                                                    @RequestParam(required = false) String stores,
                                                    @RequestParam(required = false) String startTime,
                                                    @RequestParam(required = false) String endTime,
                                                    @RequestParam(required = false) Integer isNotice,
                                                    @RequestParam Integer activityType,
                                                    @RequestParam(required = false) Integer returnCash,
                                                    @RequestParam(required = false) Integer counts,
                                                    @RequestParam(required = false) String recommendMoney,
                                                    @RequestParam(required = false) String presentMoney,
                                                    @RequestParam(required = false) String consumAmount,
                                                    @RequestParam(required = false) String consumReturn,
                                                    @RequestParam(required = false) String rechargeMin,
                                                    @RequestParam(required = false) Integer returnMode){
        // The login supplies both the merchant token and the uid that activityMain receives.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        //定义返回参数
        HashMap<String,Object> resultMap = Maps.newHashMap();
        // The result starts as the fail code, so both early returns below report failure; a
        // success response can only come from activityMain.
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        //定义活动参数
        HashMap<String,Object> params = Maps.newHashMap();
        //判断传递的活动是哪个活动
        switch (activityType){
            // Recharge activity: uses the recharge amount, return amount, time window, notice flag
            // and stores.
            case 1:
                //充值活动C2O
                params.put("rechargeMoney",rechargeMoney);
                params.put("returnMoney",returnMoney);
                params.put("startTime",startTime);
                params.put("endTime",endTime);
                params.put("isNotice",isNotice);
                params.put("stores",stores);
                break;
            // Consumption activity: uses the spend threshold, return value, time window, return
            // mode, cash return, count and stores.
            case 2:
                //消费送会员O2O
                params.put("consumAmount",consumAmount);
                params.put("consumReturn",consumReturn);
                params.put("startTime",startTime);
                params.put("endTime",endTime);
                params.put("returnMode",returnMode);
                params.put("returnCash",returnCash);
                params.put("counts",counts);
                params.put("stores",stores);
                break;
            // First-order activity: only stores and the present amount.
            case 3:
                //首单优惠O2O
                params.put("stores",stores);
                params.put("presentMoney",presentMoney);
                break;
            // Recharge cash-back activity: only the minimum recharge and the recommend amount; no
            // stores or time window are collected.
            case 4:
                //充值返现C2B
                params.put("rechargeMin",rechargeMin);
                params.put("recommendMoney",recommendMoney);
                break;
            // Any activityType other than 1 to 4 returns the fail result before the service is
            // called.
            default:
                resultMap.put("msg","不支持的活动！");
                return resultMap;
        }
        // Every key this type put into params must be non-null, except startTime and endTime,
        // which may be missing. Keys are compared by reference, which matches only because they
        // come from the same string literals used in the puts above. Only null is rejected; an
        // empty string passes. Example: type 3 with stores but no presentMoney stops here with the
        // required-parameter message.
        for (String s : params.keySet()) {
            if (params.get(s) == null && s != "startTime" && s != "endTime"){
                resultMap.put("msg","必填参数不能为空！");
                return resultMap;
            }
        }
        // The validated parameters go to activityMain together with the name, type, token and uid;
        // its map is the response.
        return lifeCircleMemberActivityService.activityMain(activityName,activityType,cashierLogin.getToken().toString(),cashierLogin.getUid(),params);
    }

    /**
     *  活动列表
     */
    @RequestMapping(value = "/activityList",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String,Object> activityList(@RequestParam(value = "access_token") String accessToken,@RequestParam(defaultValue = "1",required = false)Integer pages,
                                               @RequestParam(defaultValue = "15",required = false)Integer pageSize){
        // The page number arrives as "pages", not "page", and defaults to 1, with a page size of
        // 15.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        // A bare list comes back, so it is wrapped in a success envelope here with msg "OK!".
        List<HashMap<String,Object>> hashMaps = lifeCircleMemberActivityService.activityList(cashierLogin.getToken().toString(),pages,pageSize);
        HashMap<String,Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","OK!");
        resultMap.put("data",hashMaps);
        return resultMap;
    }

    /**
     * 活动详情
     */
    @RequestMapping(value = "/activityDetails",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String,Object> activityDetails(@RequestParam(value = "access_token") String accessToken,@RequestParam Integer activityId){
        // activityId is required and is looked up under the merchant token.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberActivityService.activityDetails(cashierLogin.getToken().toString(),activityId);
    }

    /**
     * 关闭活动
     */
    @RequestMapping(value = "/closeActivity",method = RequestMethod.POST)
    @ResponseBody
    public HashMap<String,Object> closeActivity(@RequestParam(value = "access_token") String accessToken,@RequestParam Integer activityId){
        // Closing goes through the same token scoping; the service's map is returned unchanged.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        return lifeCircleMemberActivityService.closeActivity(cashierLogin.getToken().toString(),activityId);
    }

    /**
     * 充值记录列表
     * @param accessToken 收银台认证token
     * @param keys 关键词查询 默认空字符串
     * @param page 当前页
     * @param pageSize 每页记录数
     * @param type 支付方式 0全部 1 支付宝 2微信  3 余额支付  ´4 刷卡  5现金
     * @param stores 店铺编号 若多个以逗号,分割
     * @return Map
     */
    @RequestMapping("/MemberRechargeList")
    @ResponseBody
    public Map<String,Object> getMemberRechargeListByHasMap(@RequestParam(value = "access_token")String accessToken,@RequestParam(required = false,defaultValue = "")String keys,@RequestParam(required = false,defaultValue = "1")Integer page,
                                                            @RequestParam(required = false,defaultValue = "15")Integer pageSize,@RequestParam(value = "type") Integer type,@RequestParam(required = false,defaultValue = "") String stores){
        // The type parameter is required; keys and stores default to empty strings.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        // Converts the 1-based page into a row offset: page 3 with pageSize 15 gives (3 - 1) * 15
        // = 30, and page 1 gives 0.
        Integer firstResult = (page - 1) * pageSize;
        // For types 4 and 5 (card and cash in the javadoc), any stores filter the caller sent is
        // replaced with an empty string before querying.
        if (type == 4 || type == 5){
            stores = "";
        }
        return lifeCircleMemberService.getMemberRechargeListByHasMap(cashierLogin.getToken().toString(),firstResult,pageSize,type,keys,stores);
    }


    /**
     * 充值汇总
     * @param type 支付方式 0全部 1 支付宝 2微信  3 余额支付  ´4 刷卡  5现金
     * @return Map
     */
    @RequestMapping("/MemberRechargeAmount")
    @ResponseBody
    public Map<String,Object> getMemberRechargeAmountByHasMap(@RequestParam(value = "access_token")String accessToken,@RequestParam(value = "type") Integer type, @RequestParam(required = false,defaultValue = "") String stores){
        // Uses the same token lookup as the list endpoint, with no paging.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        // Mirrors the list endpoint: types 4 and 5 always query with an empty stores value.
        if (type == 4 || type == 5){
            stores = "";
        }
        return lifeCircleMemberService.getMemberRechargeAmount(cashierLogin.getToken().toString(),type,stores);
    }

    /**
     * 分页查询会员列表
     * @param accessToken 收银台登陆凭证
     * @param keys 关键词
     * @param page 页数
     * @param pageSize 每页记录数
     * @param type 筛选项 0 新注册会员 1 余额降序 2 消费次数 3 消费金额 4 未到店记录
     * @return
     */
    @RequestMapping("/getMemberList")
    @ResponseBody
    public Map<String,Object> getMemberListByHasMap(@RequestParam(value = "access_token")String accessToken,@RequestParam(required = false,defaultValue = "")String keys,@RequestParam(required = false,defaultValue = "1")Integer page,
                                                    @RequestParam(required = false,defaultValue = "15")Integer pageSize,@RequestParam(required = false,defaultValue = "0") Integer type){
        // type defaults to 0 and keys to an empty string, so an unfiltered request still sends
        // non-null values.
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        // Same offset rule as MemberRechargeList: page 2 with the default pageSize of 15 starts at
        // row 15.
        Integer firstResult = (page - 1) * pageSize;
        return lifeCircleMemberService.getMemberListByHasMap(cashierLogin.getToken().toString(),firstResult,pageSize,type,keys);
    }

    /**
     * 获取会员统计
     * @param accessToken
     * @return
     */
    @RequestMapping("/getMemberCount")
    @ResponseBody
    public Map<String,Object> getMemberCountByHasMap(@RequestParam(value = "access_token")String accessToken){
        CashierLogin cashierLogin =  redisTemplate.opsForValue().get(accessToken);
        // The service receives only the merchant token string and returns the whole response map.
        return  lifeCircleMemberService.getMemberCount(cashierLogin.getToken().toString());
    }

}
