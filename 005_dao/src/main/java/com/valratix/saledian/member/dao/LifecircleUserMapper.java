package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.LifecircleUser;

import java.util.List;

/**
 * Basic per-row operations on user records, keyed by an Integer id.
 */
public interface LifecircleUserMapper {
    int deleteByPrimaryKey(Integer id);

    int insert(LifecircleUser record);

    LifecircleUser selectByPrimaryKey(Integer id);

    List<LifecircleUser> selectAll();
}
