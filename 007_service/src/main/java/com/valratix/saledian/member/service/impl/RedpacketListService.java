/*
 * Spring service for the red-packet list interface, holding an injected mapper for red-packet list
 * records and declaring the lookup of red-packet info by store token and user id.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.member.dao.LifeCircleRedpacketListMapperExt;
import com.valratix.saledian.member.model.LifeCircleRedpacketList;
import com.valratix.saledian.member.service.IRedPacketListService;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class RedpacketListService implements IRedPacketListService {

    @Resource
    private LifeCircleRedpacketListMapperExt lifeCircleRedpacketListMapperExt;

    @Override
    public LifeCircleRedpacketList getRedpacketInfo(String storeToken, Integer userId) {
        return null;
    }
}
