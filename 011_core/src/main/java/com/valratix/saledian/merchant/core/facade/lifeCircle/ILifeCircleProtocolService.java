/*
 * Declares a single lookup that returns a LifeCircleProtocol for an Integer type.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleProtocol;

public interface ILifeCircleProtocolService {

    LifeCircleProtocol getProtocolInfo(Integer type);

}
