package com.valratix.saledian.merchant.core.facade;

import java.util.Map;

/**
 * 异步回调接口
 * 
 */
public  interface IPayCallBackService {


	/**
	 * 微信异步回调方法(商户主动查询订单信息专用)
	 * 
	 * @param params
	 *            回调参数
	 * @return true 业务处理成功 false 业务流程发生错误, 需要回调上游,让上游去处理
	 */
	boolean wxPayCallBackHandler(Map<String, String> params);

}
