package com.valratix.saledian.openapi.facade.api;

import java.util.Map;

/**
 * 签名服务
 * 
 */
public interface IApiSignService {

	/**
	 * 验证签名
	 * 
	 * @param params
	 * @param app_secret
	 * @return
	 */
	public boolean checkSign(Map<String, Object> params, String app_secret);

	/**
	 * 创建签名
	 * 
	 * @param params
	 * @param appSecret
	 * @return
	 */
	public String createSign(Map<String, Object> params, String appSecret);

	/**
	 * 创建签名公钥的原串。 供生成 RSA256 生成签名或验证签名的时候使用
	 * 
	 * @param params
	 * @return
	 */
	public String createSign(Map<String, Object> params);

	/**
	 * 检测公钥的时候需要使用
	 *
	 * @param params
	 * @return
	 */
	public boolean checkSignByPublickey(Map<String, Object> params);
}
