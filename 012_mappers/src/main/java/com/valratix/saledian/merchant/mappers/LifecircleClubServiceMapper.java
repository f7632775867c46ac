/*
 * Adds generic CRUD for LifecircleClubService rows. Adds queries for a user's current and past
 * services, a status update keyed by token, and a bare id lookup.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifecircleClubService;

import java.util.HashMap;
import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifecircleClubServiceMapper extends MySqlMapper<LifecircleClubService>, Mapper<LifecircleClubService> {

    List<LifecircleClubService> selectCurrentService(Integer userId);

    /**
     * The HashMap keys must match the parameter names the mapped SQL reads. The result is the
     * affected row count.
     */
    Integer updateStatusByToken(HashMap<String, Object> hashMap);

    List<LifecircleClubService> historyService(Integer uid);

    Integer selectId ();
}
