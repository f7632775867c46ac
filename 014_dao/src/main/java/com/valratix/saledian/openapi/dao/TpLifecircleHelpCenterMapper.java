/*
 * Declares seven operations on TpLifecircleHelpCenter records keyed by an Integer id: delete and
 * select by id, two insert variants, and three update variants including
 * updateByPrimaryKeyWithBLOBs.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleHelpCenter;

public interface TpLifecircleHelpCenterMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleHelpCenter record);

    int insertSelective(TpLifecircleHelpCenter record);

    TpLifecircleHelpCenter selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleHelpCenter record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleHelpCenter record);

    int updateByPrimaryKey(TpLifecircleHelpCenter record);
}
