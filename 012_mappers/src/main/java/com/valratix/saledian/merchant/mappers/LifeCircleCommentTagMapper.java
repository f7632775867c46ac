package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleCommentTag;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 生活圈评论标签
 *
 */
public interface LifeCircleCommentTagMapper extends MySqlMapper<LifeCircleCommentTag>,Mapper<LifeCircleCommentTag> {
}
