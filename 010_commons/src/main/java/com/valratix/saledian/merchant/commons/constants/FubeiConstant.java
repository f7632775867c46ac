package com.valratix.saledian.merchant.commons.constants;

import com.valratix.saledian.merchant.commons.utils.EnvironmentUtil;

/**
 * The push flag follows the shared environment switch, but the app keys and secrets below are the
 * same in both environments.
 */
public class FubeiConstant{

	/** 极光推送生产/测试标识 */
	public static final boolean JPUSH_TEST = EnvironmentUtil.IS_TEST;

	/** 极光推送 安卓 masterSecret */
	public static final String ANDROID_MASTER_SECRET = "YOUR_ANDROID_MASTER_SECRET";

	/** 极光推送 安卓 app key */
	public static final String ANDROID_APPKEY = "YOUR_ANDROID_APPKEY";

	/** 极光推送 苹果 masterSecret */
	public static final String IOS_MASTER_SECRET = "YOUR_IOS_MASTER_SECRET";

	/** 极光推送 苹果 app key */
	public static final String IOS_APPKEY = "YOUR_IOS_APPKEY";

}
