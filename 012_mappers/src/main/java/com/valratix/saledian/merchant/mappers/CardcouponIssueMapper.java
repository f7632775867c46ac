/*
 * MyBatis mapper for card-coupon issue records with no base interface. Each method runs the mapped
 * statement of the same id in this interface's namespace, covering primary-key CRUD and report
 * queries that take their filters as a HashMap of named parameters.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.CardcouponIssue;

import java.util.HashMap;
import java.util.List;

public interface CardcouponIssueMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(CardcouponIssue record);

    int insertSelective(CardcouponIssue record);

    CardcouponIssue selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(CardcouponIssue record);

    int updateByPrimaryKey(CardcouponIssue record);

	/**
	 * Each result row comes back as a HashMap keyed by column label.
	 */
	List<HashMap<String, Object>> getCancelCouponCountGroupDay(HashMap<String, Object> map);

	Long getCancelCouponTotalCount(HashMap<String, Object> map);

	List<HashMap<String, Object>> getCancelCouponType(HashMap<String, Object> map);

	/**
	 * 
	 * @Description: 根据tokens uids 获取核销分页数据 status 
	 * @Title: getCancelCouponByTokenUidsPage 
	 * @param @param map
	 * @param @return
	 * @return List<CardcouponIssue>
	 * @throws
	 */
	List<CardcouponIssue> getCancelCouponByTokenUidsPage(
			HashMap<String, Object> map);
}
