package com.valratix.saledian.merchant.commons.enums;

/** 
 * @Description: 操作系统类型
 * @Title: OSType.java 
 */

public enum OSType {
	/**
	 * Enum.valueOf matches names exactly, so "android" does not parse.
	 */
	ANDROID, IOS;
}
