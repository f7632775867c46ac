/*
 * Declares six operations on TpLifecircleConsume records keyed by an Integer id: delete and select
 * by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleConsume;

public interface TpLifecircleConsumeMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleConsume record);

    int insertSelective(TpLifecircleConsume record);

    TpLifecircleConsume selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleConsume record);

    int updateByPrimaryKey(TpLifecircleConsume record);
}
