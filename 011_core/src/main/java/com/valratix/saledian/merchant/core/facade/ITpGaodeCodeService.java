package com.valratix.saledian.merchant.core.facade;

/**
 * 高德接口
 *
 */
public  interface ITpGaodeCodeService {

	/**
	 * 根据城市编码查询名称
	 */
	String getNameByCity(String cityId);
}
