/*
 * Notice mapper with tk.mybatis CRUD plus two token lookups, one returning notice contents as
 * strings and one a single activity notice.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleNotice;

import java.util.List;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleNoticeMapper extends MySqlMapper<LifeCircleNotice>, Mapper<LifeCircleNotice> {

	public List<String> getContentByToken(String token);

	/**
	 * A single-object return means MyBatis throws TooManyResultsException if the statement yields
	 * more than one row.
	 */
	public LifeCircleNotice getActivity(@Param("token") String token);

}
