/*
 * Sets IS_TEST once, at class load, from config.environment; only the value "product" clears it,
 * and any other value or none leaves test mode on.
 */
package com.valratix.saledian.merchant.commons.utils;

/**
 * @Description: 判断是否为开发环境变量
 * @Title: EnvironmentUtil.java
 */

public class EnvironmentUtil {

	public static boolean IS_TEST = true;
	public static final String VERSION = "1.0";

	static {
		// 获取属性：测试|生产环境
		String productionModel = ResourceUtil.getSystem("config.environment");
		if("product".equals(productionModel)){
			IS_TEST=false;
		}else{
			IS_TEST=true;
		}
	}

}
