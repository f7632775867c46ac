/*
 * Cash-out records in tp_lifecircle_cash through MyBatis, with example-based and primary-key CRUD.
 * It also sums the rows an example selects and gives an annotated total per token.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleCash;
import com.valratix.saledian.merchant.model.example.LifeCircleCashExample;

import java.math.BigDecimal;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * 提现表的mapper类
 */
public interface LifeCircleCashMapper {
    int countByExample(LifeCircleCashExample example);

    int deleteByExample(LifeCircleCashExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(LifeCircleCash record);

    int insertSelective(LifeCircleCash record);

    List<LifeCircleCash> selectByExample(LifeCircleCashExample example);

    LifeCircleCash selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") LifeCircleCash record, @Param("example") LifeCircleCashExample example);

    int updateByExample(@Param("record") LifeCircleCash record, @Param("example") LifeCircleCashExample example);

    int updateByPrimaryKeySelective(LifeCircleCash record);

    int updateByPrimaryKey(LifeCircleCash record);

    /**
     * BigDecimal sum of the rows the example selects; null if the statement yields no value.
     */
    BigDecimal getSumByExampl(LifeCircleCashExample example);

    /**
     * SQL SUM over no matching rows yields NULL, so a token with no STATUS = 1 rows gets null, not
     * zero.
     */
    @Select("SELECT SUM(cash_amount) FROM tp_lifecircle_cash WHERE token = #{token} AND STATUS = 1")
    BigDecimal getTotalMoneyByToken(@Param("token") String token);
}
