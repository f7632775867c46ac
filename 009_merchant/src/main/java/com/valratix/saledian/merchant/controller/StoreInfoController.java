/*
 * Exposes POST endpoints under /store that let a cashier session get a store page link, list and
 * read stores, add a store, change a store's online or show state, take a discount down, and fetch
 * the facility list. Each handler takes an access_token. getStoreIdUrl and undercarriage read the
 * CashierLogin cached in Redis under that token. Most handlers pass the token or ids to
 * ILifeCircleStoreService or ILifeCircleRoleService and wrap the answer in a map with result and
 * msg keys, plus data or storeId when there is something to return. Handlers keep no shared
 * mutable state beyond the injected template and services, so calls need no order.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleStoreService;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleStore;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * Class Name: StoreInfoController
 * Description: 店铺业务类
 */
@Controller
@RequestMapping("/store")
public class StoreInfoController extends BaseController {


    /**
     * Maps an access token key to the cashier session stored for it; getStoreIdUrl and
     * undercarriage read from it.
     */
    @Autowired
    private RedisTemplate<String, CashierLogin> redisTemplate;

    /**
     * Used only by getStoreIdUrl, to decide whether a non-zero role id counts as a manager.
     */
    @Autowired
    private ILifeCircleRoleService lifeCircleRoleService;

    /**
     * Handles the store reads and writes behind every endpoint except getService.
     */
    @Autowired
    private ILifeCircleStoreService lifeCircleStoreService;


    /**
     * 获取店铺信息入口(门店管理)
     */
    @RequestMapping(method = RequestMethod.POST, value = "/idUrl")
    @ResponseBody
    public Object getStoreIdUrl(@RequestParam("access_token") String accessToken,
                                @RequestParam(value = "storeId", required = false) String storeId) {

        Map<String, Object> resultMap = new HashMap<String, Object>();
        // The raw token is the Redis key, and it must map to a stored CashierLogin because its
        // role id is read on the next line.
        CashierLogin cashierLogin =
                redisTemplate.opsForValue().get(accessToken);
        Integer roleId = cashierLogin.getRoleId();

        // A missing or zero role id takes the branch that builds the link from the storeId
        // parameter; e.g. role 0 with storeId "12" returns PHP_URL +
        // "/Wap/Index/storeInfo/sid/12".
        if (CommonUtils.isEmpty(roleId) || roleId == 0) {

            // storeId is optional when binding, so its absence is checked here and answered with
            // the fail code rather than a binding error.
            if (storeId == null) {
                resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
                resultMap.put("msg", "必填参数不能为空");
                return resultMap;
            }
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            resultMap.put("storeId", SaledianConstant.PHP_URL + "/Wap/Index/storeInfo/sid/" + storeId);
            return resultMap;
        }

        // Any other role must be a manager; the link then uses the session's own store id and
        // appends the session uid as cashier_id, and the storeId parameter is ignored.
        Boolean isChecked = lifeCircleRoleService.isManagerByRoleId(cashierLogin.getRoleId());
        if (isChecked) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            resultMap.put("storeId", SaledianConstant.PHP_URL + "/Wap/Index/storeInfo/sid/" + cashierLogin.getStoreId() + "?cashier_id=" + cashierLogin.getUid());
            return resultMap;
        }
        // A role the service does not accept as manager falls through to the generic failure
        // response.
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "请求失败");
        return resultMap;
    }

    /**
     * 获取店铺列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/getStoreList")
    @ResponseBody
    public Object getStoreList(@RequestParam("access_token") String accessToken,
                               @RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
                               @RequestParam(value = "pageSize", required = false, defaultValue = "15") Integer pageSize) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Success is preset and replaced only when the service returns null; an empty list still
        // reports success with empty data.
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // page defaults to 1 and pageSize to 15 when absent, and both go to the service unchanged
        // along with the token.
        List<HashMap<String, Object>> list = lifeCircleStoreService.getStoreListByAccessToken(accessToken, page, pageSize);
        if (list != null) {
            resultMap.put("data", list);
        } else {
            resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
            resultMap.put("msg", "请求失败");
        }
        return resultMap;
    }

    /**
     * 通过storeId获取店铺信息
     */
    @RequestMapping(method = RequestMethod.POST, value = "/getStoreInfo")
    @ResponseBody
    public Object getStoreInfo(@RequestParam("access_token") String accessToken,
                               @RequestParam(value = "storeId", required = true) Integer storeId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // The service result goes under data as returned; this handler sets no failure code of its
        // own.
        resultMap.put("data", lifeCircleStoreService.getStoreInfoByStoreId(storeId));
        return resultMap;
    }

    /**
     * 添加门店
     */
    @RequestMapping(method = RequestMethod.POST, value = "/addStore")
    @ResponseBody
    public Object addStore(@RequestParam("access_token") String accessToken,
                           @RequestParam(value = "store_name", required = true) String store_name,
                           @RequestParam(value = "brand_name", required = true) String brand_name,
                           @RequestParam(value = "avg_price", required = true) Integer avg_price,
                           @RequestParam(value = "province", required = true) String province,
                           @RequestParam(value = "tel", required = true) String tel,
                           @RequestParam(value = "city", required = true) String city,
                           @RequestParam(value = "county", required = true) String county,
                           @RequestParam(value = "address", required = true) String address,
                           @RequestParam(value = "store_logo", required = true) String store_logo,
                           @RequestParam(value = "categoryid", required = true) Integer categoryid,
                           @RequestParam(value = "store_area", required = true) String store_area,
                           @RequestParam(value = "store_lng", required = true) Float store_lng,
                           @RequestParam(value = "store_lat", required = true) Float store_lat,
                           @RequestParam(value = "store_image", required = true) String store_image,
                           @RequestParam(value = "start_time", required = true) String start_time,
                           @RequestParam(value = "end_time", required = true) String end_time,
                           @RequestParam(value = "licenseBegin", required = true) String licenseBegin,
                           @RequestParam(value = "licenseEnd", required = true) String licenseEnd,
                           @RequestParam(value = "licensePhoto", required = true) String licensePhoto,
                           @RequestParam(value = "IDBegin", required = false, defaultValue = "") String IDBegin,
                           @RequestParam(value = "IDEnd", required = false, defaultValue = "") String IDEnd,
                           @RequestParam(value = "IDPhoto", required = false, defaultValue = "") String IDPhoto,
                           @RequestParam(value = "service", required = false, defaultValue = "") String service,
                           @RequestParam(value = "service_more", required = false, defaultValue = "") String service_more,
                           @RequestParam(value = "recommend", required = false, defaultValue = "") String recommend,
                           @RequestParam(value = "store_brief", required = false, defaultValue = "") String store_brief
    ) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        // Failure is the default; only a positive count from insertLifeCircleStore switches the
        // map to success.
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "请求失败");
        // Copies the form fields onto the entity; optional fields arrive as empty strings through
        // their defaultValue, so they are never null here.
        LifeCircleStore lifeCircleStore = new LifeCircleStore();
        lifeCircleStore.setStoreName(store_name);
        lifeCircleStore.setBrandName(brand_name);
        lifeCircleStore.setTel(tel);
        lifeCircleStore.setAvgPrice(avg_price);
        lifeCircleStore.setProvince(province);
        lifeCircleStore.setCity(city);
        lifeCircleStore.setCounty(county);
        lifeCircleStore.setAddress(address);
        lifeCircleStore.setStoreLng(store_lng);
        lifeCircleStore.setStoreLat(store_lat);
        lifeCircleStore.setStoreArea(store_area);
        lifeCircleStore.setStoreLogo(store_logo);
        lifeCircleStore.setCategoryid(categoryid);
        lifeCircleStore.setStartTime(start_time);
        lifeCircleStore.setEndTime(end_time);
        lifeCircleStore.setService(service);
        lifeCircleStore.setServiceMore(service_more);
        lifeCircleStore.setRecommend(recommend);
        lifeCircleStore.setStoreBrief(store_brief);
        // Each forward slash becomes a backslash followed by a slash, e.g. "a/b.jpg" becomes
        // "a\/b.jpg"; the four backslashes in the Java literal form a regex replacement string
        // that yields one literal backslash.
        lifeCircleStore.setStoreImage(store_image.replaceAll("/", "\\\\/"));
        // Licence and ID fields are grouped into one map and stored on the entity as a single JSON
        // string through Gson; licenseLong, lincenseId and IDLong are always written as 0, and the
        // ID fields default to empty strings.
        HashMap<String, Object> operate = new HashMap<String, Object>();
        operate.put("licenseBegin", licenseBegin);
        operate.put("licenseEnd", licenseEnd);
        operate.put("licensePhoto", licensePhoto);
        operate.put("licenseLong", 0);
        operate.put("lincenseId", 0);
        operate.put("IDBegin", IDBegin);
        operate.put("IDEnd", IDEnd);
        operate.put("IDPhoto", IDPhoto);
        operate.put("IDLong", 0);
        lifeCircleStore.setOperate(new Gson().toJson(operate));
        // The token goes to the service together with the entity; a return of 0 or less leaves the
        // failure response set above.
        if (lifeCircleStoreService.insertLifeCircleStore(accessToken, lifeCircleStore) > 0) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            return resultMap;
        }
        return resultMap;
    }


    /**
     * 上下架店铺
     */
    @RequestMapping(method = RequestMethod.POST, value = "/updateStoreStatus")
    @ResponseBody
    public Object updateStoreStatus(@RequestParam("access_token") String accessToken,
                                    @RequestParam(value = "storeId", required = true) Integer storeId) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "请求失败");
        // No target status is passed, so the service alone decides the new online state; a
        // positive count means the change was made.
        if (lifeCircleStoreService.updateStoreOnLine(accessToken, storeId) > 0) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "店铺上架状态修改成功");
            return resultMap;
        }
        // Any other count replaces the generic failure message with one that names an already
        // offline or unapproved store as possible causes.
        resultMap.put("msg", "下架失败，店铺可能已下架或未通过审核");
        return resultMap;
    }

    /**
     * 获取所有服务设施
     */
    @RequestMapping(method = RequestMethod.POST, value = "/getService")
    @ResponseBody
    public Object getService(@RequestParam("access_token") String accessToken) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        // The facility list is built in code on each call rather than loaded through a service,
        // and always holds the same four entries with codes 1 to 4.
        List<ServiceBean> list = new ArrayList<ServiceBean>();
        list.add(new ServiceBean(1, "停车位"));
        list.add(new ServiceBean(2, "包厢"));
        list.add(new ServiceBean(3, "WIFI"));
        list.add(new ServiceBean(4, "无烟区"));
        resultMap.put("data", list);
        return resultMap;
    }

    /**
     * 店铺服务设施构造类
     */
    static class ServiceBean {
        /**
         * Numeric facility code paired with the display name in name; these pairs make up the
         * getService data list.
         */
        public int type;
        public String name;

        public ServiceBean(int type, String name) {
            this.type = type;
            this.name = name;
        }
    }


    /**
     * 按 discountId 下架
     */
    @RequestMapping(method = RequestMethod.POST, value = "/undercarriage")
    @ResponseBody
    public Object undercarriage(@RequestParam("access_token") String accessToken, @RequestParam("discountId") Integer discountId) {
        // This session lookup must also succeed, since its token is read on the next line.
        CashierLogin cashierLogin =
                redisTemplate.opsForValue().get(accessToken);
        // Unlike the other store writes, this sends the session's stored token, converted with
        // toString, instead of the request access_token, and returns the service result without
        // the result and msg wrapper.
        return lifeCircleStoreService.undercarriage(cashierLogin.getToken().toString(), discountId);
    }

    /**
     * 更改门店的显示状态
     */
    @RequestMapping(method = RequestMethod.POST, value = "/updateShow")
    @ResponseBody
    public Object updateShow(@RequestParam("access_token") String accessToken,
                             @RequestParam(value = "storeId", required = true) Integer storeId,
                             @RequestParam(value = "isShow", required = true) Integer isShow) {
        Map<String, Object> resultMap = new HashMap<String, Object>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "请求失败");
        // isShow and storeId go to the service as received; a positive count switches the preset
        // failure to success, and any other count keeps the failure response.
        int result = lifeCircleStoreService.updateShow(isShow, storeId);
        if (result > 0) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "显示状态更改成功！");
        }
        return resultMap;
    }

}
