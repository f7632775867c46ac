/*
 * Preferential-offer mapper with tk.mybatis CRUD and one custom statement that lists all offers in
 * descending id order, highest id first.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCirclePreferential;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCirclePreferentialMapper extends MySqlMapper<LifeCirclePreferential>, Mapper<LifeCirclePreferential> {

	// 自取优惠，根据id倒序排列
	public List<LifeCirclePreferential> selectAllOrderByIdDesc();

}
