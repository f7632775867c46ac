/*
 * Generic tk.mybatis CRUD for LifeCircleAllocate rows, plus three named statements, two of which
 * take a single lastDay string.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleAllocate;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 生活圈每日任务分配表
 */
public interface LifeCircleAllocateMapper extends Mapper<LifeCircleAllocate>, MySqlMapper<LifeCircleAllocate> {

    /**
     * Returns the count of inserted rows.
     */
    int insertIntoAllocateTable(String lastDay);

    List<LifeCircleAllocate> selectOnLimit();

    int updateActive(String lastDay);

}
