/*
 * Store relation mapper with hand-declared example-based CRUD, a batch insert and lookups by store
 * id and user id. It has no primary-key methods and no tk.mybatis base, so each method needs its
 * own mapped statement.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleRelation;
import com.valratix.saledian.merchant.model.example.LifeCircleRelationExample;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface LifeCircleRelationMapper {
    int countByExample(LifeCircleRelationExample example);

    int deleteByExample(LifeCircleRelationExample example);

    /**
     * Returns the number of rows inserted.
     */
    int insert(LifeCircleRelation record);

    int insertSelective(LifeCircleRelation record);

    List<LifeCircleRelation> selectByExample(LifeCircleRelationExample example);

    int updateByExampleSelective(@Param("record") LifeCircleRelation record, @Param("example") LifeCircleRelationExample example);

    int updateByExample(@Param("record") LifeCircleRelation record, @Param("example") LifeCircleRelationExample example);

	//批量插入线下店铺数据
	public int addBatch(List<LifeCircleRelation> list);
	
	//通过storeId获取未删除,未冻结,审核通过的店铺
	public LifeCircleRelation getRelationByStoreId(int storeId);
	
	//@Description 根据uid取门店
    public List<LifeCircleRelation> selectByUserId(HashMap<String, Object> hashMap);
}
