/*
 * Red-packet template mapper with tk.mybatis CRUD, token queries for template lists and a store-id
 * query that returns one red-packet id as a String.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleRedpacketTpl;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleRedpacketTplMapper extends MySqlMapper<LifeCircleRedpacketTpl>, Mapper<LifeCircleRedpacketTpl> {

    /**
     * Returns an empty list, not null, when the token has no templates.
     */
    public List<LifeCircleRedpacketTpl> getRedPacketListByToken(String token);
    
    //@Description 根据token 取出大红包
    public List<LifeCircleRedpacketTpl> getAllRedPacketListByToken(String token);

    //@Description 根据storeId 取出小红包
    String getRedIdByStoreId(String storeId);
}
