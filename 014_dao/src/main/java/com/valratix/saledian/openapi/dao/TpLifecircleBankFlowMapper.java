/*
 * Provides CRUD by Integer id for bank-flow records. Insert, select, the selective update and the
 * BLOB update all use TpLifecircleBankFlowWithBLOBs, while updateByPrimaryKey takes the plain
 * TpLifecircleBankFlow, so callers must pick the matching type.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleBankFlow;
import com.valratix.saledian.openapi.model.TpLifecircleBankFlowWithBLOBs;

public interface TpLifecircleBankFlowMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleBankFlowWithBLOBs record);

    int insertSelective(TpLifecircleBankFlowWithBLOBs record);

    TpLifecircleBankFlowWithBLOBs selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleBankFlowWithBLOBs record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleBankFlowWithBLOBs record);

    int updateByPrimaryKey(TpLifecircleBankFlow record);
}
