/*
 * Links stores to notices with two void updates keyed by store id and a nullable lookup of a
 * recommended value for a store.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.commons.anno.Nullable;
import com.valratix.saledian.merchant.model.LifeCircleNoticerel;

import org.apache.ibatis.annotations.Param;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleNoticerelMapper extends MySqlMapper<LifeCircleNoticerel>, Mapper<LifeCircleNoticerel> {

    /**
     * The void return discards the affected-row count, so callers cannot tell whether any row
     * changed.
     */
    void updateIsShowByStoreId(@Param("storeId") Integer id);

    void updateStatusByStoreId(@Param("storeId") Integer id, @Param("noticeId") Integer noticeId);

    /**
     * Callers must handle null, as when no row matches; unboxing the result directly would throw
     * NullPointerException.
     */
    @Nullable
    Integer getRecommendByStoreId(Integer storeId);

}
