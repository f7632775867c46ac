/*
 * Adds generic CRUD for club service orders. Adds map-driven queries by status or by token and
 * uid, and a status update by id. The map keys must match the names the SQL statements reference.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifecircleClubServiceOrder;

import java.util.HashMap;
import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifecircleClubServiceOrderMapper extends MySqlMapper<LifecircleClubServiceOrder>, Mapper<LifecircleClubServiceOrder> {


    List<LifecircleClubServiceOrder> selectByStatus(HashMap<String, Object> hashMap);

    List<LifecircleClubServiceOrder> selectByTokenAndUid(HashMap<String, Object> hashMap);

    Integer updateStatusById(HashMap<String, Object> hashMap);
}
