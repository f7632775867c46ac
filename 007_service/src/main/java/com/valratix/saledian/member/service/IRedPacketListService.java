package com.valratix.saledian.member.service;

import com.valratix.saledian.member.model.LifeCircleRedpacketList;

/**
 * Returns one red packet record for a token and red packet id.
 */
public interface IRedPacketListService {
    /**
     * 红包表信息
     * @param token
     * @param redpacketId
     * @return LifecircleRedpacketlist
     */
    LifeCircleRedpacketList getRedpacketInfo(String token, Integer redpacketId);
}
