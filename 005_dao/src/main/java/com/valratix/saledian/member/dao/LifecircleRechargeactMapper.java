/*
 * Basic MyBatis CRUD for recharge activity records: delete, insert and select by integer id, and
 * fetch every row.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleRechargeact;

import java.util.List;

public interface LifecircleRechargeactMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleRechargeact record);

    LifecircleRechargeact selectByPrimaryKey(Integer id);

    List<LifecircleRechargeact> selectAll();
}
