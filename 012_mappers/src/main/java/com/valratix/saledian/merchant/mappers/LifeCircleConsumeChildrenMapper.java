/*
 * Inserts one LifeCircleConsumeChildren row through the MyBatis statement named insertChild.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleConsumeChildren;

/**
 * 生活圈下单明细
 */
public interface LifeCircleConsumeChildrenMapper {

    int insertChild(LifeCircleConsumeChildren lifeCircleConsumeChildren);
}
