/*
 * Sends one WeChat template message, with the same template, link and data, to each recipient tied
 * to a store. The recipients are the sub-account openIds found for storeId, followed by the admin
 * openId bound to token. All recipients are gathered before any message is sent.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IConfigService;
import com.valratix.saledian.merchant.core.facade.IWxMerchantMessageService;
import com.valratix.saledian.merchant.mappers.UsersOutLoginMapper;
import com.google.common.collect.Lists;

import java.util.List;

import javax.annotation.Resource;

import me.chanjar.weixin.common.exception.WxErrorException;
import me.chanjar.weixin.mp.api.WxMpService;
import me.chanjar.weixin.mp.bean.WxMpTemplateData;
import me.chanjar.weixin.mp.bean.WxMpTemplateMessage;

import org.springframework.stereotype.Service;

@Service
public class WxMerchantMessageService implements IWxMerchantMessageService {

	@Resource
	private IConfigService configService;

	@Resource
	private UsersOutLoginMapper usersOutLoginMapper;

	@Override
	public boolean templateMessagePush(String token, String storeId, String url, String templateId,
			List<WxMpTemplateData> list) {
		// openId集合
		String openId = usersOutLoginMapper.getAdminOpenIdByToken(token);
		List<String> childOpenIds = usersOutLoginMapper.getChildOpenIdByStoreId(storeId);

		List<String> openIds = Lists.newArrayList();
		// Either lookup may come back empty; each list is added only when non-empty, so an unbound
		// admin or a store without sub-accounts just shrinks the recipient list.
		if (CommonUtils.isNotEmpty(childOpenIds)) {
			openIds.addAll(childOpenIds);
		}
		if (CommonUtils.isNotEmpty(openId)) {
			openIds.add(openId);
		}
		// A failed send is printed and skipped so the remaining recipients still get the message.
		// The method returns true regardless of the sends, including when there are no recipients.
		for (String id : openIds) {
			WxMpService wxMpService = configService.getWxMpService();
			WxMpTemplateMessage wxMpTemplateMessage = new WxMpTemplateMessage();
			wxMpTemplateMessage.setTemplateId(templateId);
			wxMpTemplateMessage.setUrl(url);
			wxMpTemplateMessage.setToUser(id);
			wxMpTemplateMessage.setDatas(list);

			try {
				wxMpService.templateSend(wxMpTemplateMessage);
			} catch (WxErrorException e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}
