/*
 * Comment rows with tk.mybatis CRUD plus aggregate queries: averages overall or per token, a
 * per-token count and a rank map.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleComment;

import java.util.Map;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 *
 * 生活圈评论表
 *
 */
public interface LifeCircleCommentMapper extends MySqlMapper<LifeCircleComment>,Mapper<LifeCircleComment> {

    Double getAllAverage();

    Double getMyAverage(@Param("token") String token);

    Integer getMyCommentCount(@Param("token")String token);

    /**
     * One row as a Map keyed by column label; null when no row.
     */
    Map<String,Object> getCommentRank(@Param("token") String token);
}
