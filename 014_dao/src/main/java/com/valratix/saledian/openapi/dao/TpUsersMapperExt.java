/*
 * Adds single-column reads from tp_users keyed by id, plus an insert of a TpUsersFee record.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpUsersFee;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface TpUsersMapperExt extends TpUsersMapper {


    /**
     * Returns the belong column; getBelongById runs the identical query under another name.
     */
    @Select("SELECT belong FROM tp_users WHERE id = #{uid}")
    Integer getAgentIdByUid(@Param("uid") Integer uid);


    @Select("SELECT belong FROM tp_users WHERE id = #{id}")
    Integer getBelongById(@Param("id") Integer id);


    /**
     * Returns sub_config_id, or null when no row has this id.
     */
    @Select("SELECT  sub_config_id FROM tp_users WHERE id=#{id}")
    Integer getSubconfigIdById(@Param("id")Integer id);


    Integer insertUsersFee(TpUsersFee usersFee);
}
