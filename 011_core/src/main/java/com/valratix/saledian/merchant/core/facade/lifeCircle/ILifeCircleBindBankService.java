package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleBindBank;

/**
 * @description：LifeCircle bind bank service.
 */
public interface ILifeCircleBindBankService {

    /**
     * 根据商户主键获取绑定银行卡的信息
     * @param uid
     * @return
     */
    LifeCircleBindBank getLifeCircleBindBankByUid(Integer uid);

    /**
     * 保存当前绑定银行卡的信息
     * @param record
     * @return
     */
    boolean save(LifeCircleBindBank record);

    /**
     * 验证用户绑定银行卡是否超时
     * @param uid
     * @return
     */
    boolean isOutTimeVerify(Integer uid);

}
