/*
 * Serves news data through two POST endpoints, each building a map that reports success. Both pass
 * the caller's access token to the injected service for one merchant news map and a list of random
 * news maps. The first returns those results whole; the second reduces them to ids only.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleNewsService;

import java.util.HashMap;
import java.util.List;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 *  前端新闻数据提供
 */
@Controller
@RequestMapping("/LifeCircle/news")
public class LifeCircleNewsController extends BaseController {

    /**
     * Supplies both news lookups from an access token; each endpoint calls it twice per request.
     */
    @Autowired
    private ILifeCircleNewsService iLifeCircleNewsService;

    /**
     *  获取新闻列表
     */
    @RequestMapping(method = RequestMethod.POST, value = "/news")
    @ResponseBody
    public Object getList(@RequestParam("access_token") String access_token,
                          @RequestParam(value = "page", required = false, defaultValue = "1") Integer page,
                          @RequestParam(value = "pageSize", required = false, defaultValue = "15") Integer pageSize) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("member", iLifeCircleNewsService.getMemberNews(access_token));
        // The member key holds a single map and the random key a list of maps, exactly as the
        // service returns them.
        resultMap.put("random", iLifeCircleNewsService.getRandomNews(access_token));


        return resultMap;
    }

    /**
     *  获取商家下新闻id
     */
    @RequestMapping(method = RequestMethod.POST, value = "getId")
    @ResponseBody
    public HashMap<String, Object> getId(@RequestParam("access_token")String access_token){
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        //商家消息
        HashMap<String, Object> memberMap = iLifeCircleNewsService.getMemberNews(access_token);
        //随机消息
        List<HashMap<String, Object>> randomMapList = iLifeCircleNewsService.getRandomNews(access_token);


        StringBuilder sb = new StringBuilder();
        for (HashMap<String, Object> map : randomMapList) {
            // Each random item adds its id plus a comma, so ids 3 and 7 build "3,7," before
            // trimming.
            sb.append(map.get("id")).append(',');
        }
        if(sb.length() > 0 ){

            // Removes the trailing comma, turning "3,7," into "3,7"; the length check skips this
            // when the list was empty.
            sb.deleteCharAt(sb.length()-1);
        }
        // The string "0" replaces the joined ids when CommonUtils.isEmpty reports the text empty,
        // as with no random items.
        resultMap.put("random", CommonUtils.isEmpty(sb.toString())?"0":sb.toString());
        // Likewise "0" when the member map is empty, otherwise that map's raw id value.
        resultMap.put("member", CommonUtils.isEmpty(memberMap)?"0":memberMap.get("id"));

        return resultMap;




    }

}
