/*
 * Reads and writes a user's bound bank record through LifeCircleBindBankMapper. Lookup is by uid,
 * limited to records whose isDel is 0, and saving inserts the given record and reports whether any
 * row was written.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleBindBankService;
import com.valratix.saledian.merchant.mappers.LifeCircleBindBankMapper;
import com.valratix.saledian.merchant.model.LifeCircleBindBank;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleBindBankService implements ILifeCircleBindBankService {

    @Resource
    private LifeCircleBindBankMapper lifeCircleBindBankMapper;

    @Override
    public LifeCircleBindBank getLifeCircleBindBankByUid(Integer uid) {
        LifeCircleBindBank lifeCircleBindBank = new LifeCircleBindBank();
        lifeCircleBindBank.setUid(uid);
        lifeCircleBindBank.setIsDel(0);
        return lifeCircleBindBankMapper.selectOne(lifeCircleBindBank);
    }

    @Override
    public boolean save(LifeCircleBindBank bindBank) {
        int i=lifeCircleBindBankMapper.insertSelective(bindBank);
        return i>0;
    }

    /**
     * Returns false for every uid without reading storage.
     */
    @Override
    public boolean isOutTimeVerify(Integer uid) {
        return false;
    }
}
