package com.valratix.saledian.merchant.core.facade;

import java.util.HashMap;
import java.util.List;

/**
 * 
 * @ClassName: IDataCompassService 
 * @Description: 数据罗盘接口
 *
 */
public interface IDataCompassService {

	/**通过type来获取对应的数据的接口方法
	 * @param uid
	 * @param startTime
	 * @param endTime
	 * @param type
	 * @return HashMap<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getIncomeSourceDataCompass
	 */
	public HashMap<String, Object> getIncomeSourceDataCompass(Integer uid,String startTime, String endTime, int type);
	
	
	/**总收入数据
	 * @param uid
	 * @param storeIds
	 * @return HashMap<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getTotalIncomeSourceByIncomeSource
	 */
	
	public HashMap<String, Object> getTotalIncomeSourceByIncomeSource(Integer uid, String[] storeIds,int type); 
	
	/**累享吧收入
	 * @param uid
	 * @return HashMap<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getOnlineIncomeSourceByIncomeSource
	 */
	public HashMap<String,Object> getOnlineIncomeSourceByIncomeSource(Integer uid,String[] storeIds,int type);
	/**线下收入
	 * @param uid
	 * @return HashMap<String,Object>
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function getLiveIncomeSourceByIncomeSource
	 */
	public HashMap<String,Object> getLiveIncomeSourceByIncomeSource(Integer uid,String[] storeIds,int type);
	
	/**
	 * The _Refact methods identify the caller by token rather than uid. This one takes a type and
	 * a date string in place of a start and end time.
	 */
	public HashMap<String, Object> getIncomeSourceDataCompass_Refact(String token, int type, String date) ;
	
	/**
	 * Total, online and live counterparts of the per-source methods above. They take store ids as
	 * a List<Integer> instead of a String[], and a token instead of a uid.
	 */
	public HashMap<String, Object> getIncomeSourceDataCompassByTotal_Refact(String token, int type, List<Integer> storeIds);
	
	public HashMap<String, Object> getIncomeSourceDataCompassByOnline_Refact(String token, int type, List<Integer> storeIds);
	
	public HashMap<String, Object> getIncomeSourceDataCompassByLive_Refact(String token, int type, List<Integer> storeIds);
}
