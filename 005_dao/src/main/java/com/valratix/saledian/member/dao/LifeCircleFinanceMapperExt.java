/*
 * Adds an insert and an update by id for finance records on top of the inherited delete, insert
 * and select operations.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifeCircleFinance;

public interface LifeCircleFinanceMapperExt extends LifeCircleFinanceMapper{

    /**
     * 插入数据
    **/
    public int insertFinance(LifeCircleFinance lifeCircleFinance);

    /**
     * 根据id更新
    **/
    public int updateById(LifeCircleFinance lifeCircleFinance);
}
