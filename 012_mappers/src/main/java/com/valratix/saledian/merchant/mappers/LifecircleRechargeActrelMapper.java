/*
 * Adds generic CRUD for LifecircleRechargeActrel rows, plus a lookup filtered by uid and token
 * passed as entries of one HashMap.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifecircleRechargeActrel;

import java.util.HashMap;
import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifecircleRechargeActrelMapper extends MySqlMapper<LifecircleRechargeActrel>, Mapper<LifecircleRechargeActrel> {

    List<LifecircleRechargeActrel> selectByUidAndToken(HashMap<String, Object> hashMap);
}
