/*
 * Answers existence checks on Alipay sub-merchant records by turning mapper row counts into
 * booleans, inserts new records and looks up a merchant id by token. Each method makes exactly one
 * call to the injected AlipayMerchantInfoMapper and holds no state of its own.
 */
package com.valratix.saledian.merchant.core.impl.alipay;

import com.valratix.saledian.merchant.core.facade.alipay.IAlipayMerchantService;
import com.valratix.saledian.merchant.mappers.AlipayMerchantInfoMapper;
import com.valratix.saledian.merchant.model.AlipayMerchantInfo;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class AlipayMerchantService implements IAlipayMerchantService {

	@Resource
	private AlipayMerchantInfoMapper alipayMerchantInfoMapper;

	/**
	 * 根据外部商户号查询支付宝子商户是否存在
	 */
	@Override
	public boolean isExistByExternalId(String externalId) {
		// The Integer count is auto-unboxed for the comparison, so a null count would throw
		// NullPointerException instead of returning false.
		Integer integer = alipayMerchantInfoMapper.countByExternalId(externalId);
		return integer > 0;
	}

	/**
	 * 根据UID查询支付宝子商户是否存在
	 */
	@Override
	public boolean isExistByUid(String uid) {
		Integer integer = alipayMerchantInfoMapper.countByUid(uid);
		return integer > 0;
	}

	/**
	 * 根据支付宝子商户号查询支付宝子商户是否存在
	 */
	@Override
	public boolean isExistBySubMerchantId(String subMerchantId) {
		return alipayMerchantInfoMapper.countBySubMerchantId(subMerchantId) > 0;
	}

	/**
	 * 新增支付宝子商户信息
	 */
	@Override
	public boolean saveSubMerchantInfo(AlipayMerchantInfo info) {
		// The affected-row count from insertSelective decides the outcome: any positive count is
		// reported as saved and zero as not saved.
		int i = alipayMerchantInfoMapper.insertSelective(info);
		return i > 0;
	}

	/**
	 * 根据authToken查询商户号
	 */
	@Override
	public String getMerchantIdByToken(String token) {
		return alipayMerchantInfoMapper.getLiquidationStoreId(token);
	}
}
