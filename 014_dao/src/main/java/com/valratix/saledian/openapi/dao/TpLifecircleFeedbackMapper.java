/*
 * Declares six operations on TpLifecircleFeedback records keyed by an Integer id: delete and
 * select by id, plain and selective insert, and plain and selective update by id.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleFeedback;

public interface TpLifecircleFeedbackMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleFeedback record);

    int insertSelective(TpLifecircleFeedback record);

    TpLifecircleFeedback selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleFeedback record);

    int updateByPrimaryKey(TpLifecircleFeedback record);
}
