/*
 * Returns life-circle categories, optionally narrowed to the children of a given parent id,
 * wrapped in a result/msg/data map.
 */
package com.valratix.saledian.merchant.controller.api.alipay;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.alipay.KoubeiCategoryService;
import com.valratix.saledian.merchant.model.KoubeiCategory;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/** 
 * 支付宝通用Controller
 */
@Controller
@RequestMapping(value = "/api/alipay/common")
public class AlipayCommonController extends BaseController {
	@Resource
	private KoubeiCategoryService koubeiCategoryService;
	
	@RequestMapping(value = "/category",method ={ RequestMethod.POST })
    @ResponseBody
	public Map<String,Object> getLifeCircleCategory(@RequestParam(required=false) String category){
		KoubeiCategory koubeiCategory=new KoubeiCategory();
		// A blank or missing category leaves the filter empty, so the service is queried with no
		// parent restriction; otherwise the value is used as the parent category id.
		if(StringUtils.isNotBlank(category)) {
			koubeiCategory.setParentCategoryId(category);
		}
		List<KoubeiCategory> lists = koubeiCategoryService.getLifeCircleCategory(koubeiCategory);
		Map<String,Object> maps=new HashMap<>();
		// An empty or null list is still reported with the success code, with an empty array as
		// data, so data is an array in both branches.
		if(lists==null||lists.isEmpty()||lists.size()<=0) {
			maps.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
			maps.put("msg","无数据");
			maps.put("data",new String[] {});
			return maps;
		}
		maps.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
		maps.put("msg","请求成功");
		maps.put("data",lists);
		return maps;
	}
}
