package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.KoubeiCategory;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 *
 * koubei_category
 *
 */
public interface KoubeiCategoryMapper extends MySqlMapper<KoubeiCategory>,Mapper<KoubeiCategory> {

    /**
     * 根据标识获取生活圈类目
     * @param category
     * @return
     */
    List<KoubeiCategory> getLifeCircleCategory(KoubeiCategory category);
}
