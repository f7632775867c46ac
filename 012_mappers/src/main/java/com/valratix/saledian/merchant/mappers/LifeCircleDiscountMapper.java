/*
 * Handles discount records through example-criteria and primary-key CRUD plus lookups by store id
 * and token. It does not extend the tk.mybatis bases, so every method needs its own mapped
 * statement.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleDiscount;
import com.valratix.saledian.merchant.model.example.LifeCircleDiscountExample;

import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleDiscountMapper {
    int countByExample(LifeCircleDiscountExample example);

    int deleteByExample(LifeCircleDiscountExample example);

    /**
     * Returns the number of rows deleted, which is 0 when no row has that id.
     */
    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleDiscount record);

    int insertSelective(LifeCircleDiscount record);

    List<LifeCircleDiscount> selectByExample(LifeCircleDiscountExample example);

    LifeCircleDiscount selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifeCircleDiscount record, @Param("example") LifeCircleDiscountExample example);

    int updateByExample(@Param("record") LifeCircleDiscount record, @Param("example") LifeCircleDiscountExample example);

    int updateByPrimaryKeySelective(LifeCircleDiscount record);

    int updateByPrimaryKey(LifeCircleDiscount record);

    //获取商铺满减活动信息
    public LifeCircleDiscount selectDiscountByStoreId(Integer id);

    /**
     * 检测
     * @param token
     * @return
     */
    int  selectDiscountByToken(Integer token);
}
