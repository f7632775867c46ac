/*
 * Adds a query that finds the recharge activities running on a given day on top of the basic CRUD.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleRechargeact;

import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface LifecircleRechargeactMapperExt extends LifecircleRechargeactMapper {

    /**
     * Keeps rows with isopen = 1 whose which_day contains week as a substring, so week "3" matches
     * "1,3,5". day must lie strictly between start_time and end_time, so a day equal to either
     * bound is left out.
     */
    @ResultMap("com.valratix.saledian.member.dao.LifecircleRechargeactMapperExt.BaseResultMap")
    @Select("select * from tp_lifecircle_rechargeact where isopen=1 and which_day LIKE concat('%',#{week},'%')and #{day}>start_time and #{day}<end_time")
    List<LifecircleRechargeact> selectByDay(@Param("day") int day, @Param("week") String week);
}
