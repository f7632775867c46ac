package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.core.vo.OrderDetailsVo;
import com.valratix.saledian.merchant.core.vo.OrderVo;
import com.valratix.saledian.merchant.core.vo.ShopQrcodeVo;

import java.util.HashMap;
import java.util.List;

/**
 * 手机端账单详情接口
 * 
 */
public  interface IAccountBookService {

	/**
	 * 手机端账单详情接口之获取账户流水信息
	 * 
	 * @param token
	 *            token
	 * @param uid
	 *            用户id
	 * @param storeId
	 *            门店id
	 * @param page
	 *            页数
	 * @param pageSize
	 *            每页条数
	 * @return List<OrderVo>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getOrderVosListByTokenAndUidAndStoreIdAndTimesAndPage
	 */
	public List<OrderVo> getOrderVosListByTokenAndUidAndStoreIdAndTimesAndPage(String token, String uid, String storeId, Integer page, Integer pageSize);

	/**
	 * 手机端账单详情接口之获取账单信息(用于查询特定订单)
	 * 
	 * @param uid
	 *            用户id
	 * @param time
	 *            时间戳
	 * @param page
	 *            页数
	 * @param status
	 *            账单类型 3为退款,4为订单成功
	 * @return List<OrderVo>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getAccountBook
	 */
	public List<OrderVo> getAccountBook(String uid, String storeId, String time, Integer page, Integer pageSize, int status);

	/**
	 * 手机端账单详情接口之分组转换
	 * 
	 * @param lists
	 *            列表数据
	 * @return List<HashMap<String, Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function groupVoList
	 */
	public List<HashMap<String, Object>> groupVoList(List<OrderVo> lists);

	/**
	 * 手机端账单详情接口之根据月份信息获取账户流水信息
	 * 
	 * @param uid
	 *            用户id
	 * @param months
	 *            月份
	 * @param time
	 *            时间戳
	 * @param page
	 *            页数
	 * @param token
	 *            token
	 * @return HashMap<String, Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getAccountBookByMonth
	 */
	public HashMap<String, Object> getAccountBookByMonth(String uid, String storeId, String months, String time,
			Integer page, Integer pageSize, String token, Integer type, int status);

	/**
	 * 手机端账单详情接口之今日合计模块之收入,退款,总计
	 * 
	 * @param startTime
	 *            开始时间戳(做过处理)
	 * @param endTime
	 *            结束时间戳(做过处理)
	 * @param uid
	 *            用户id
	 * @return HashMap<String, Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getTotalIncomTotalRefund
	 */
	public HashMap<String, Object> getTotalIncomTotalRefund(String uid, String token, String[] storeIds,
			long startTime, long endTime, int platform);

	/**
	 * 手机端账单详情接口之账户流水列表
	 * 
	 * @param startTime
	 *            开始时间戳(做过处理)
	 * @param endTime
	 *            结束时间戳(做过处理)
	 * @param uid
	 *            用户id
	 * @param page
	 *            页数
	 * @return List<HashMap<String, Object>>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getGroupVos
	 */
	public List<HashMap<String, Object>> getGroupVos(String uid, String token, String[] storeIds,
			long startTime, long endTime, Integer page, Integer pageSize, int platForm);

	/**
	 * 手机端账单详情接口之图标信息
	 * 
	 * @param startTime
	 *            开始时间戳（已处理）
	 * @param endTime
	 *            结束时间戳（已处理）
	 * @param uid
	 *            用户id
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getChart
	 */
        public List<HashMap<String, Object>> getChart(String uid, String token, String[] storeIds,
                        long startTime, long endTime, int platForm);
	/**
	 * 手机端账单详情接口之查询市场
	 * 
	 * @param orderNo
	 *            订单号
	 * @return OrderDetailsVo
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getOrderDetailsVosList
	 */
	public OrderDetailsVo getOrderDetailsVosList(String orderNo, String token);

	/***************************** 我的二维码模块 ************************************/

	/**
	 * 手机端账单详情接口之二维码收款记录模块
	 * 
	 * @param uid
	 *            用户id
	 * @param page
	 *            页数
	 * @return List<HashMap<String,Object>> map
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getShopQrccodeVoList
	 */
	public List<HashMap<String, Object>> getShopQrccodeVoList(String uid, String storeId, Integer page,Integer pageSize);

        /**
         * 
         * @param token
         * @param month
         * @param status
         * @return
         */
	public List<ShopQrcodeVo> getShopCodeListByMonth(String token, String storeId, String month, Integer status);

	/***************************** 我的二维码模块 ************************************/

	/***************************** 商品消费记录模块 ************************************/

	/**
	 * 手机端账单详情接口之商品消费记录模块统计信息
	 * 
	 * @param uid
	 *            用户id
	 * @return HashMap<String,Object> map
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getShopCodeListStatistics
	 */
	public HashMap<String, Object> getShopCodeListStatistics(String uid, String type, String platForm);

	
	/**
	 * 商品消费记录模块之商品消费记录列表信息
	 * @param uid
	 *            字符串 用户id
	 * @param page
	 *            页数
	 * @param pageSize
	 *            每页条数
	 * @param storeId
	 *            门店id
	 * @return List<ShopQrcodeVo>
	 */
	public List<ShopQrcodeVo> getShopQrcodeVo(String uid, String token, Integer page, Integer pageSize, String storeId);
	/***************************** 商品消费记录模块  ************************************/
}
