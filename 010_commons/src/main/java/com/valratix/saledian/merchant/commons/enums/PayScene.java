package com.valratix.saledian.merchant.commons.enums;

/**
 * @Description: 支付场景
 * @Title: PayScene.java
 */

public enum PayScene {
	BAR_CODE, // 条形码支付
	WAVE_CODE; // 声波支付
	
	/**
	 * name() keeps upper case, e.g. "BAR_CODE", while toString gives "bar_code"; Enum.valueOf
	 * needs the upper-case form.
	 */
	@Override
	public String toString() {
		return super.toString().toLowerCase();
	}
	
}
