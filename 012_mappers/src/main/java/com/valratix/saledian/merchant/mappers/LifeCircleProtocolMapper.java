/*
 * Reads protocol information for clerks; getProtocolInfo returns one LifeCircleProtocol for an id,
 * alongside inherited generic methods.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleProtocol;
import com.valratix.saledian.merchant.model.LifeCircleStore;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * @ClassName LifeCircleProtocolMapper
 * @Description 说明：店员用到协议信息
 */
public interface LifeCircleProtocolMapper extends MySqlMapper<LifeCircleStore>, Mapper<LifeCircleStore> {

    /**
     * Returns null when no row has that id, and MyBatis throws if more than one row comes back.
     */
    public LifeCircleProtocol getProtocolInfo(Integer id);
}
