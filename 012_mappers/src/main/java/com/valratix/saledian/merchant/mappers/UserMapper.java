/*
 * Generic CRUD on User entities, plus single-column reads from tp_user by id and a creation time
 * lookup by userId.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.User;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

public interface UserMapper extends MySqlMapper<User>, Mapper<User> {

    /**
     * Returns the config_type column of the tp_user row with this id, or null when none matches.
     */
    @Select("SELECT config_type FROM tp_user WHERE id = #{id}")
    Integer getConfigIdById(@Param("id") Integer id);

    @Select("SELECT companyname FROM tp_user WHERE id = #{id}")
    String getCompanyNameById(@Param("id") Integer id);

    Integer getCreateTime(@Param("userId") Integer userId);

}
