/*
 * Inserts, selects, updates and deletes TpLifecircleAdStatistics records keyed by an Integer id;
 * each write method's int result is the affected row count.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAdStatistics;

public interface TpLifecircleAdStatisticsMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleAdStatistics record);

    int insertSelective(TpLifecircleAdStatistics record);

    TpLifecircleAdStatistics selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleAdStatistics record);

    int updateByPrimaryKey(TpLifecircleAdStatistics record);
}
