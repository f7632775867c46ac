/*
 * Generic CRUD for UsersOutLogin rows, plus openId lookups. One returns child openIds for a String
 * of store ids, the other the admin openId for a token.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.UsersOutLogin;

import java.util.List;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface UsersOutLoginMapper extends MySqlMapper<UsersOutLogin>, Mapper<UsersOutLogin> {

    List<String> getChildOpenIdByStoreId(String storeIds);

    String getAdminOpenIdByToken(String token);
}
