/*
 * Loads the life-circle protocol record for an id by passing it straight to the protocol mapper
 * and returning the result.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleProtocolService;
import com.valratix.saledian.merchant.mappers.LifeCircleProtocolMapper;
import com.valratix.saledian.merchant.model.LifeCircleProtocol;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleProtocolService implements ILifeCircleProtocolService {

	@Resource
	private LifeCircleProtocolMapper protocolMapper;

	
	@Override
	public LifeCircleProtocol getProtocolInfo(Integer id) {
		LifeCircleProtocol lifeCircleProtocol = protocolMapper.getProtocolInfo(id);
		
		return lifeCircleProtocol;
	}
	
}
