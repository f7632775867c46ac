/*
 * Basic MyBatis CRUD for service orders, whose primary key is a String rather than an integer.
 */
package com.valratix.saledian.member.dao;

import com.valratix.saledian.member.model.ServiceOrder;

import java.util.List;

public interface ServiceOrderMapper {
    int deleteByPrimaryKey(String id);

    int insert(ServiceOrder record);

    ServiceOrder selectByPrimaryKey(String id);

    List<ServiceOrder> selectAll();
}
