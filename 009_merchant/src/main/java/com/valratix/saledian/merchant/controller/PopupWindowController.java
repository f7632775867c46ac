/*
 * Returns the popup window configured for a requested type, as supplied by PopupWindowUtil,
 * wrapped in the usual result and msg response map.
 */
package com.valratix.saledian.merchant.controller;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.PopupWindowUtil;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/popupWindow")
public class PopupWindowController {
    @Resource
    private RedisTemplate redisTemplate;

    @ResponseBody
    @RequestMapping(method = RequestMethod.POST, value = "/getWindow")
    public Map<String, Object> getWindow(@RequestParam("type") Integer type) {
        // The response starts as a failure with the default message; only a non-null map from
        // PopupWindowUtil switches it to success and adds that map under popupWindow, otherwise
        // the failure map is returned untouched.
        Map<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg", "未设置弹窗");
        Map map = PopupWindowUtil.getPopupWindowUtil(type);
        if (map != null) {
            resultMap.put("popupWindow", map);
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "请求成功");
            return resultMap;
        }
        return resultMap;
    }
}
