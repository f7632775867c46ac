/*
 * Resolves the WeChat-pay configuration for a token or an order number. An order number is first
 * mapped to a token, then the token to a user id, that id to its owning user, and the owner to a
 * config id. When the owner or config id is null or below 1, or no config row has that id, the
 * default config is used instead. Every result passes through getLifeCircleConfigByMerchant, which
 * can copy the config's own ids into its sub-merchant fields.
 */
package com.valratix.saledian.openapi.service.business;

import com.valratix.saledian.openapi.dao.TpLifecircleConfigMapperExt;
import com.valratix.saledian.openapi.dao.TpLifecircleConsumeMapperExt;
import com.valratix.saledian.openapi.dao.TpUserMapperExt;
import com.valratix.saledian.openapi.dao.TpUsersMapperExt;
import com.valratix.saledian.openapi.dao.TpWxuserMapperExt;
import com.valratix.saledian.openapi.facade.business.IConfigService;
import com.valratix.saledian.openapi.model.TpLifecircleConfig;
import com.valratix.saledian.openapi.model.TpLifecircleConfigExt;

import javax.annotation.Resource;

import org.springframework.beans.BeanUtils;
import org.springframework.stereotype.Service;

/**
 * 
 * 【功能描述】配置
 */
@Service
public class ConfigService implements IConfigService {

	@Resource
	private TpLifecircleConfigMapperExt tpLifecircleConfigMapperExt;

	@Resource
	private TpWxuserMapperExt tpWxuserMapperExt;

	@Resource
	private TpUsersMapperExt tpUsersMapperExt;

	@Resource
	private TpUserMapperExt tpUserMapperExt;

	@Resource
	private TpLifecircleConsumeMapperExt tpLifecircleConsumeMapperExt;

	/**
	 * The value returned is the resolved config's appid field, not its mchid.
	 */
	public String getSubMchId(String token) {
		// 获取下单配置
		TpLifecircleConfig tpLifecircleConfig = getWxPayConfigByToken(token);
		String subMchid = null;
		if (tpLifecircleConfig != null) {
			subMchid = tpLifecircleConfig.getAppid();
		}
		return subMchid;
	}

	@Override
	public String getSubMchIdByOrderSn(String orderSn) {
		// 从订单获取token
		String token = tpLifecircleConsumeMapperExt.getTokenByOrderSn(orderSn);
		return getSubMchId(token);
	}

	/**
	 * 根据Token获取支付配置
	 *
	 * @param token
	 * @return
	 */
	public TpLifecircleConfig getWxPayConfigByToken(String token) {
		// 获取默认微信支付配置
		TpLifecircleConfigExt defConf = getWxPayConfig();

		// The default config above is read from the database on every call, even when an
		// owner-specific config is found later.
		Integer uid = tpWxuserMapperExt.getUidByToken(token);

		// 获取所属用户，没有则使用默认配置
		Integer uidHasOwner = tpUsersMapperExt.getBelongById(uid);

		if (uidHasOwner == null || uidHasOwner < 1) {
			return getLifeCircleConfigByMerchant(defConf);

		}

		Integer configId = tpUserMapperExt.getConfigIdById(uidHasOwner);
		if (configId == null || configId < 1) {
			// 返回默认支付配置
			return getLifeCircleConfigByMerchant(defConf);
		} else {
			// 根据配置Id，获取对应的支付配置
			TpLifecircleConfig lifeCircleConfig = tpLifecircleConfigMapperExt.selectByPrimaryKey(configId);
			// The base row is copied into an Ext object so that getLifeCircleConfigByMerchant,
			// which takes the Ext type, can set subAppid and subMchid on it.
			TpLifecircleConfigExt ext = new TpLifecircleConfigExt();
			if (lifeCircleConfig == null) {
				// 返回默认配置
				return getLifeCircleConfigByMerchant(defConf);
			} else {
				// 返回配置
				BeanUtils.copyProperties(lifeCircleConfig, ext);
				return getLifeCircleConfigByMerchant(ext);
			}
		}
	}

	/**
	 *
	 * 【功能描述】当商户号是自己，绑定子商户号
	 * 
	 * @param lifeCircleConfig
	 * @return TpLifecircleConfigExt
	 */
	private TpLifecircleConfigExt getLifeCircleConfigByMerchant(TpLifecircleConfigExt lifeCircleConfig) {
		// With merchant equal to 1, the config's own appid and mchid are duplicated into subAppid
		// and subMchid. For 0 or any other value the object comes back unchanged. The argument is
		// modified in place and returned, so the caller's object and the result are the same
		// instance.
		Integer merchant = lifeCircleConfig.getMerchant();
		if (merchant == 1) {
			// globNumber 当前不影响结果
			// 冗余字段子商户号,子应用AppId
			lifeCircleConfig.setSubAppid(lifeCircleConfig.getAppid());
			lifeCircleConfig.setSubMchid(lifeCircleConfig.getMchid());
		} else if (merchant == 0) {
			return lifeCircleConfig;
		}
		return lifeCircleConfig;
	}

	/**
	 *
	 * 【功能描述】从数据库中获取默认微信支付 配置
	 * 
	 * @return TpLifecircleConfigExt
	 */
	public TpLifecircleConfigExt getWxPayConfig() {
		// The default row is copied into a new Ext object on each call, so setting sub fields on
		// the result does not alter the object the mapper returned.
		TpLifecircleConfig defaultConfig = tpLifecircleConfigMapperExt.getDefaultConfig();
		TpLifecircleConfigExt configExt = new TpLifecircleConfigExt();
		BeanUtils.copyProperties(defaultConfig, configExt);
		// 返回配置信息
		return configExt;
	}

}
