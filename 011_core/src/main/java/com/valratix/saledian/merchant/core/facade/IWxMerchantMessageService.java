package com.valratix.saledian.merchant.core.facade;

import java.util.List;

import me.chanjar.weixin.mp.bean.WxMpTemplateData;

/**
 * 微信商户模板消息接口
 * 
 */
public  interface IWxMerchantMessageService {
	/**
	 * @param openId
	 * @param templateId
	 * @param url
	 * @return
	 */
	public abstract boolean templateMessagePush(String openId, String templateId, String url,String topColor,
			List<WxMpTemplateData> datas);
}
