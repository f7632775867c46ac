/*
 * Looks up a card template record for a merchant token by passing the token straight to the
 * mapper; MemberCardService reads the returned record's uid to find the merchant behind a token.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.model.LifecircleMcardTpl;
import com.valratix.saledian.member.service.IMcardTplService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class McardTplService implements IMcardTplService {
	
	@Resource
	private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
	
	@Override
	public LifecircleMcardTpl getMerchantInfo(String token) {
		
		return lifecircleMcardTplMapperExt.getMerchantInfo(token);
	}
}
