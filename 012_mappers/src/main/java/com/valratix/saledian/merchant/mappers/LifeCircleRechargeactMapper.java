/*
 * Recharge-activity mapper with tk.mybatis CRUD plus one statement listing every activity ordered
 * by id, highest first.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleRechargeact;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleRechargeactMapper extends MySqlMapper<LifeCircleRechargeact>, Mapper<LifeCircleRechargeact> {
	// 充值活动，根据id倒序排列
	public List<LifeCircleRechargeact> selectAllOrderByIdDesc();
}
