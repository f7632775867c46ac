/*
 * Member card template endpoints under /LifeCircle/member, keyed by an access_token that is passed
 * straight to mCardTmlService and wxUserService rather than read from Redis. getUserMemberCardInfo
 * returns the stored template with status 1. When no template exists, it returns a default card
 * built from the merchant's WxUser with status 0. setTemplate applies the same five fields either
 * to a new template added for the token or to the existing one, which is then updated.
 */
package com.valratix.saledian.merchant.controller.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.IMCardTmlService;
import com.valratix.saledian.merchant.core.facade.IWxUserService;
import com.valratix.saledian.merchant.model.MCardTpl;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/**
 * 生活圈会员卡（接口）
 */
@Controller
@RequestMapping("/LifeCircle/member")
public class LifeMCardTemplateController extends BaseController{

	@Resource
	private IMCardTmlService mCardTmlService;
	@Resource
	private IWxUserService wxUserService;

	/**
	* 获取用户会员卡信息
	*/
	@RequestMapping("/getUserMemberCardInfo")
	@ResponseBody
	public Map<String, Object> getUserMemberCardInfo(
			@RequestParam("access_token") String accessToken
	){
		Map<String, Object> resultMap = Maps.newHashMap();
		// Success is preset; the lookup below only decides which card data is returned.
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", "请求成功");
		
		MCardTpl mCardTpl = mCardTmlService.getMemberCardTemplete(accessToken);
		//存在会员卡模板
		if(mCardTpl != null){
			HashMap<String, Object> data = new HashMap<String, Object>();
			//模板数据
			data.put("title", mCardTpl.getTitle());
			data.put("servicePhone", mCardTpl.getServicePhone());
			data.put("description", mCardTpl.getDescription());
			data.put("quantity",mCardTpl.getQuantity());
			data.put("color",mCardTpl.getColor());
			//商户信息
			data.put("headerpic", SaledianConstant.IMG_COMMONS_URL+wxUserService.selectedByAccessToken(accessToken).getHeaderpic());
			data.put("status", 1);
			resultMap.put("data",data);
		}else{
			// The default card has a fixed title and color, quantity 0, a service phone taken from
			// the WxUser's tel and status 0, so clients can tell that no template is saved.
			HashMap<String, Object> data = new HashMap<String, Object>();
			//模板数据
			data.put("title","折扣会员卡");
			data.put("servicePhone", wxUserService.selectedByAccessToken(accessToken).getTel());
			data.put("headerpic", SaledianConstant.IMG_COMMONS_URL+wxUserService.selectedByAccessToken(accessToken).getHeaderpic());
			data.put("description", "");
			data.put("quantity", 0);
			data.put("color","#66B25D");
			data.put("status",0);
			resultMap.put("data",data);
		}
		return resultMap;
	}
	
	/**
	 * 设置会员卡模板
	 */
	@RequestMapping("/setTemplate")
	@ResponseBody
	public Map<String, Object> setTemplate(
		@RequestParam("access_token") String accessToken,
		@RequestParam(required = true) String title,
		@RequestParam(required = true) String service_phone,
		@RequestParam(required = true) String description,
		@RequestParam(required = true) Integer quantity,
		@RequestParam(required = true) String color
	){
		Map<String, Object> resultMap = Maps.newHashMap();
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", "请求成功");
		
		// Whether a template already exists decides between insert and update; both paths set the
		// same five fields.
		MCardTpl mCardTpl = mCardTmlService.getMemberCardTemplete(accessToken);
		//如果根本没有对象那么新建一个
		if(mCardTpl == null){
			mCardTpl = new MCardTpl();
			mCardTpl.setTitle(title);
			mCardTpl.setServicePhone(service_phone);
			mCardTpl.setDescription(description);
			mCardTpl.setQuantity(quantity);
			mCardTpl.setColor(color);
			// On success the method returns at once with the success code and a message specific
			// to adding.
			if(mCardTmlService.addMemberCardTemplete(accessToken,mCardTpl)){
				resultMap.put("msg", "新增会员卡模板成功");
				return resultMap;
			}else{
				resultMap.put("msg", "新增会员卡模板失败");
			}
		}else{//有对象那么直接更新
			mCardTpl.setTitle(title);
			mCardTpl.setServicePhone(service_phone);
			mCardTpl.setDescription(description);
			mCardTpl.setQuantity(quantity);
			mCardTpl.setColor(color);
			// The update reuses the loaded object, so any stored fields not set here keep their
			// current values.
			if(mCardTmlService.updateMemberCardTemplete(mCardTpl)){
				resultMap.put("msg", "修改会员卡模板成功");
				return resultMap;
			}else{
				resultMap.put("msg", "更新会员卡模板失败");
			}
		}
		// A failed add or update falls through to here and returns the fail code with the generic
		// message.
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		resultMap.put("msg", "请求失败");
		return resultMap;
	}

}
