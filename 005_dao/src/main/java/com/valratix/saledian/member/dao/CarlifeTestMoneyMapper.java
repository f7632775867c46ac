/*
 * Declares basic operations on test money records by Integer primary key: delete, insert, single
 * select, and a list-returning selectAll.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.CarlifeTestMoney;

import java.util.List;

public interface CarlifeTestMoneyMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(CarlifeTestMoney record);

    CarlifeTestMoney selectByPrimaryKey(Integer id);

    List<CarlifeTestMoney> selectAll();
}
