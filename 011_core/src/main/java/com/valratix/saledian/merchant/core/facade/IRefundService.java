package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.JpusRefund;

import java.util.List;

/**
 * 退款服务接口
 * 
 */
public  interface IRefundService {

	/**退款统一接口
	 * @param uid
	 * @param token
	 * @param orderNo
	 * @param payPassword
	 * @param storeId
	 * @param refundType
	 * @param authCode
	 * @return
	 */
	public int refundManger(Integer uid, String token,
			String orderNo, String payPassword,String storeId,  
			int refundType, String authCode);

	/**
	 * 获取所有管理员
	 * 
	 * @param token
	 * @param storeId
	 * @return
	 */
	public List<Integer> getManager(String token, String storeId);

	/**退款列表查询
	 * @param merId
	 * @param token
	 * @param status
	 * @param page
	 * @return
	 */
	public List<JpusRefund> getJpusRefunds(Integer merId, String token,
			Integer status, Integer page);

	
	/**退款核心方法
	 * @param merId
	 * @param orderNo
	 * @param refundType
	 * @param type
	 * @param refundNo
	 * @param storeId
	 * @param authCode
	 * @return
	 */
	public Integer refundCore(Integer merId, String orderNo,
			int refundType, int type, String refundNo, String storeId,
			 String authCode);

	// 退款客户端查询退款信息
	public JpusRefund seeRefund(String orderNo, String token);


	/**
	 * 获取尚未查看的退款数量
	 * 
	 * @param uid
	 *            用户id
	 * @param token
	 *            用户token
	 * @return Long
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getNoSeeRefund
	 */
	public Long getNoSeeRefund(String uid, String token);
}
