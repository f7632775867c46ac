/*
 * Enumerates five app buttons with codes 1 to 5; the static valueOf(int) maps a code to a dotted
 * key string rather than to a constant.
 */
package com.valratix.saledian.merchant.commons.enums;

public enum ButtonType {

		//定义5个值
		HOME_PAGE_BUTTON(1), PAY_BUTTON(2), COLLECTION_BUTTON(3), WITHDREW_ACC_BUTTON(4), MY_VIP_BUTTON(5);
		private int value = 0;
		private ButtonType(int value) {
			// 必须是private的，否则编译错误
			this.value = value;
		}
		/**
		 * Codes outside 1 to 5 return null.
		 */
		public static String valueOf(int value) { // 手写的从int到按钮名称的转换函数
			switch (value) {
			case 1:
				return "home.page.button";
			case 2:
				return "pay.button";
			case 3:
				return "collection.button";
			case 4:
				return "withdrew.acc.button";
			case 5:
				return "my.vip.button";
			default:
				return null;
		}
	}

	public int value() {
		return this.value;
	}

}
