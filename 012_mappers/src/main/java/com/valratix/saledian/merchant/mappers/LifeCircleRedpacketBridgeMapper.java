/*
 * Maps link rows between red packets and stores, with generic CRUD, the link rows for one
 * red-packet id, and the store ids under a token that have joined a brand red packet.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleRedpacketBridge;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface LifeCircleRedpacketBridgeMapper extends MySqlMapper<LifeCircleRedpacketBridge>, Mapper<LifeCircleRedpacketBridge> {
    // 外观红包，根据id，便利桥表中storeId
    public List<LifeCircleRedpacketBridge> selectByRedPacketId(Integer id);
    
    /**
     * @Description 获取所有参与过品牌红包的storeId
     * @return 集合
     */
    public List<String> getHasRedpacketStoreList(String token);
}
