/*
 * Reads single columns of a tp_users row by user id; each query returns null when no row has that
 * id.
 */
package com.valratix.saledian.member.dao;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface UsersMapperExt extends UsersMapper {

    @Select("select company from tp_users WHERE id = #{uid}")
    String selectCompanyByUid(@Param("uid") int uid);

    /**
     * Despite the method name, this looks up by user id and returns the belong column. The Integer
     * type lets a missing row come back as null.
     */
    @Select("select belong from tp_users WHERE id = #{uid}")
    Integer selectBelongByToken(@Param("uid") int uid);
}
