/*
 * Declares the persistence operations for TpLifecircleProtocol rows: two insert forms, a lookup, a
 * delete and three update forms, all but the inserts addressed by an Integer primary key.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleProtocol;

public interface TpLifecircleProtocolMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(TpLifecircleProtocol record);

    int insertSelective(TpLifecircleProtocol record);

    TpLifecircleProtocol selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(TpLifecircleProtocol record);

    int updateByPrimaryKeyWithBLOBs(TpLifecircleProtocol record);

    int updateByPrimaryKey(TpLifecircleProtocol record);
}
