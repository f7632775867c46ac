/*
 * Registers and looks up Alipay sub-merchants for a local user. Adding rejects a uid or external
 * id already on record and calls the Alipay create API through IAlipayService. On success it saves
 * the merchant locally, makes sure a life-circle account exists for the uid, and registers a bank
 * sub-account through IMemberService when the account has none. Querying requires the uid and
 * sub-merchant id to be on record, then returns the details Alipay reports. Both endpoints answer
 * with a result/msg map that starts as failure and is switched to success only on the success
 * path.
 */
package com.valratix.saledian.merchant.controller.api.alipay;

import com.alipay.api.AlipayApiException;
import com.alipay.api.response.AlipayBossProdSubmerchantCreateResponse;
import com.alipay.api.response.AlipayBossProdSubmerchantQueryResponse;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.controller.BaseController;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayMerchantService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayService;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleAccountService;
import com.valratix.saledian.merchant.model.AlipayMerchantInfo;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.alipay.builder.AlipaySubmerchantCreateRequestBuilder;
import com.valratix.saledian.merchant.model.alipay.builder.AlipaySubmerchantQueryRequestBuilder;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

/** 
 * 支付宝商户入件模块
 */
@Controller
@RequestMapping(value = "/api/alipay/merchant")
public class AlipayMerchantController extends BaseController {
	
	@Resource
	private IAlipayService alipayService;
	
	@Resource
	private IAlipayMerchantService alipayMerchantService;
	
	@Resource
	private ILifeCircleAccountService lifeCircleAccountService;
	
	@Resource
	private IMemberService memberService;
	
	@ResponseBody
    @RequestMapping(value = "/add",method ={ RequestMethod.POST })
    public Object addMerchant(@RequestParam(value="externalId",required=true) String externalId,
    		@RequestParam(value="name",required=true) String name,
    		@RequestParam(value="aliasName",required=true) String aliasName,
    		@RequestParam(value="servicePhone",required=true) String servicePhone,
    		@RequestParam(value="contactName",required=false) String contactName,
    		@RequestParam(value="contactPhone",required=false) String contactPhone,
    		@RequestParam(value="contactMobile",required=false) String contactMobile,
    		@RequestParam(value="contactEmail",required=false) String contactEmail,
    		@RequestParam(value="categoryId",required=true) String categoryId,
    		@RequestParam(value="memo",required=false) String memo,
    		@RequestParam(value="uid",required=true) String uid,
    		@RequestParam(value="token",required=true) String token) {
    	// result starts as the fail code, so every early return reports failure unless the success
    	// branch overwrites it.
    	HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        
        //判断商户是否已经存在
        boolean existByUid = alipayMerchantService.isExistByUid(uid);
        // A uid already on record stops here, and an existing externalId stops below; both checks
        // run before Alipay is called.
        if(existByUid) {
        	resultMap.put("msg", "商户已经存在！");
            return resultMap;
        }
        
        //判断商户外部编号是否存在
        boolean existByExternalId = alipayMerchantService.isExistByExternalId(externalId);
        if(existByExternalId) {
        	resultMap.put("msg", "externalId已经存在！");
            return resultMap;
        }
        
    	//格式化数据
    	AlipaySubmerchantCreateRequestBuilder builder = new AlipaySubmerchantCreateRequestBuilder();
    	// The source is fixed rather than taken from the request, and the optional contact fields
    	// are passed through as given, possibly null.
    	builder.setExternaId(externalId).
    		setName(name).
    		setAliasName(aliasName).
    		setServicePhone(servicePhone).
    		setContactName(contactName).
    		setContactPhone(contactPhone).
    		setContactMobile(contactMobile).
    		setContactEmail(contactEmail).
    		setCategoryId(categoryId).
    		setSource("YOUR_ALIPAY_PID").
    		setMemo(memo);
    	
    	AlipayBossProdSubmerchantCreateResponse submember = null;
		try {
			// Only AlipayApiException is caught, so a NumberFormatException from a non-numeric uid
			// in the steps below propagates out of the method.
			submember = alipayService.createSubmember(builder);
			String msg = submember.getSubMsg();
			String code = submember.getCode();
			//成功
			if("10000".equals(code)) {
				// Code 10000 is the Alipay success code, and only in this branch is anything
				// written locally.
				String subMerchantId = submember.getSubMerchantId();
				AlipayMerchantInfo info = new AlipayMerchantInfo();
				
				info.setSubMerchantId(subMerchantId);
				info.setName(name);
				info.setContactMobile(contactMobile);
				info.setContactEmail(contactEmail);
				info.setServicePhone(servicePhone);
				info.setAliasName(aliasName);
				info.setCategoryId(categoryId);
				// The current time is converted to a string and parsed back as an Integer, so it
				// must fit in int range.
				info.setCreateTime(Integer.valueOf(TimeUtil.getNowTime() + ""));
				info.setContactName(contactName);
				info.setUid(Integer.valueOf(uid));
				info.setToken(token);
				info.setExternalId(externalId);
				info.setMemo(memo);
				info.setContactPhone(contactPhone);
				
				//保存商户信息
				boolean b = alipayMerchantService.saveSubMerchantInfo(info);
				
				// The save result b above is checked only after the account and bank steps, so
				// those steps run whether or not the merchant insert succeeded.
				LifeCircleAccount account = lifeCircleAccountService.getAccountByUid(Integer.valueOf(uid));
				//插入account表
				if(account==null) {
					// A missing account is created with zero statuses and a zero total; if that
					// insert fails, the method stops with a failure message even though Alipay
					// already holds the sub-merchant.
					LifeCircleAccount lifeCircleAccount=new LifeCircleAccount();
					lifeCircleAccount.setUid(Integer.valueOf(uid));
					lifeCircleAccount.setToken(token);
					lifeCircleAccount.setAuthStatus(new Byte("0"));
					lifeCircleAccount.setVerifyStatus(new Byte("0"));
					lifeCircleAccount.setTotalAmount(new BigDecimal("0"));
					
					boolean b1 = lifeCircleAccountService.saveLifeCircleAccountBySelective(lifeCircleAccount);
					if(!b1) {
						resultMap.put("msg", "支付宝接口添加商户成功,在添加accout表时失败！");
		            	return resultMap;
					}
					// Reusing the new object lets the bank check below run for a freshly created
					// account too; its custAcctId is unset, so registration follows.
					account=lifeCircleAccount;
				}
				
				//判断平安银行子账户号是否存在
				String custAcctId = account.getCustAcctId();
				if(StringUtils.isBlank(custAcctId)) {
					// Registration is attempted only when no bank sub-account id is stored; the
					// returned map's result is parsed as an Integer and compared with the fail
					// code, and any other value lets the flow continue.
					HashMap<String, Object> map = memberService.memberRegister(uid, account.getAccountName(), account.getMobile(), null);
					if(new Integer(map.get("result").toString()).equals(SaledianConstant.RESPONSE_FAIL_CODE)) {
						resultMap.put("msg", "生成平安银行子帐号失败！");
		            	return resultMap;
					}
				}
				
				// On success the reply carries the Alipay sub-merchant id under
				// data.SubMerchantId.
				if(b) {
					resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			    	resultMap.put("msg", "添加商户成功！");
			    	HashMap<String, Object> params = Maps.newHashMap();
			    	params.put("SubMerchantId", subMerchantId);
			    	resultMap.put("data", params);
			    	return resultMap;
				}else {
					resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
	            	resultMap.put("msg", "支付宝接口添加商户成功,插入数据库失败！");
	            	return resultMap;
				}
			}
			else if("20000".equals(code)) {
            	resultMap.put("msg", msg);
            	return resultMap;
			}
			else if("40004".equals(code)) {
            	resultMap.put("msg", msg);
            	return resultMap;
			}
		} catch (AlipayApiException e) {
			e.printStackTrace();
		}
		// Any other code, and any AlipayApiException, ends here with the generic busy message.
		resultMap.put("msg", "服务器繁忙，请稍后再试！");
        return resultMap;
    }
    
    @ResponseBody
    @RequestMapping(value = "/query",method ={ RequestMethod.POST })
    public Object query(@RequestParam(value="subMerchantId") String subMerchantId,
    		@RequestParam(value="externalId") String externalId,
    		@RequestParam(value="uid") String uid) {
    	HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        
        //判断商户是否已经存在
        boolean existByUid = alipayMerchantService.isExistByUid(uid);
        // Unlike add, both checks here must find a record: first the uid, then the sub-merchant
        // id.
        if(!existByUid) {
        	resultMap.put("msg", "商户不存在！");
            return resultMap;
        }
        
        //判断子商户号是否存在
        boolean existByExternalId = alipayMerchantService.isExistBySubMerchantId(subMerchantId);
        if(!existByExternalId) {
        	resultMap.put("msg", "externalId不存在！");
            return resultMap;
        }
        
        //请求接口
    	AlipaySubmerchantQueryRequestBuilder builder = new AlipaySubmerchantQueryRequestBuilder();
    	// Both ids are sent to Alipay, although the local check above covered only the
    	// sub-merchant id.
    	builder.setSuberchantId(subMerchantId).
    		setExternalId(externalId);
    	
    	try {
    		AlipayBossProdSubmerchantQueryResponse response = alipayService.querySubmember(builder);
    		String code = response.getCode();
    		String msg = response.getSubMsg();
			//成功
			if("10000".equals(code)) {
				// The response fields are copied into a fresh AlipayMerchantInfo for the reply
				// only; nothing is saved, and local-only fields such as uid and token stay unset.
				AlipayMerchantInfo alipayMerchantInfo=new AlipayMerchantInfo();
								
				alipayMerchantInfo.setExternalId(response.getExternalId());
				alipayMerchantInfo.setMemo(response.getMemo());
				alipayMerchantInfo.setCategoryId(response.getCategoryId());
				alipayMerchantInfo.setAliasName(response.getAliasName());
				alipayMerchantInfo.setContactEmail(response.getContactEmail());
				alipayMerchantInfo.setContactMobile(response.getContactMobile());
				alipayMerchantInfo.setContactPhone(response.getContactPhone());
				alipayMerchantInfo.setContactName(response.getContactName());
				alipayMerchantInfo.setServicePhone(response.getServicePhone());
				alipayMerchantInfo.setSubMerchantId(response.getSubMerchantId());
				alipayMerchantInfo.setName(response.getName());
				
				resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            	resultMap.put("msg", "查询商户成功！");
            	resultMap.put("data", alipayMerchantInfo);
				return resultMap;
			}
			else if("20000".equals(code)) {
	        	resultMap.put("msg", msg);
	        	return resultMap;
			}
			else if("40004".equals(code)) {
	        	resultMap.put("msg", msg);
	        	return resultMap;
			}
		} catch (AlipayApiException e) {
			e.printStackTrace();
		}
		resultMap.put("msg", "服务器繁忙，请稍后再试！");
        return resultMap;
    }
   
}
