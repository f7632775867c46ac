/*
 * Adds single-record lookups and a row count over carlife_test_money on top of the inherited basic
 * operations. The annotated statements carry their SQL inline, and getOneById maps each row
 * through BaseResultMap.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.CarlifeTestMoney;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;

public interface CarlifeTestMoneyMapperExt extends CarlifeTestMoneyMapper{
	
	
	public CarlifeTestMoney selectOne(Integer id);
	
	/**
	 * COUNT(1) counts every row, so an empty table gives 0 rather than null.
	 */
	@Select( "SELECT COUNT(1) FROM carlife_test_money")
	public Integer getCountByAll();
	
	
	
	@Select("SELECT * FROM carlife_test_money WHERE id = #{id}")
	@ResultMap(value="com.valratix.saledian.member.dao.CarlifeTestMoneyMapperExt.BaseResultMap")
	public CarlifeTestMoney getOneById(@Param("id")Integer id);
}
