/*
 * Stores and reads salesperson fee rows, and reads single columns of tp_users by primary key.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleUsersFee;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

/**
 * @ClassName LifeCircleUsersFeeMapper
 * @Description 业务员费率
 */
public interface LifeCircleUsersFeeMapper {

    Integer insertUsersFee(LifeCircleUsersFee usersFee);

    LifeCircleUsersFee getUsersFeeRate(Integer belong);

    /**
     * Returns the belong column of the tp_users row whose id is uid. The result is null when no
     * row matches, because the return type is a boxed Integer.
     */
    @Select("SELECT belong FROM tp_users WHERE id = #{uid}")
    Integer getAgentIdByUid(@Param("uid") Integer uid);
    @Select("SELECT belong FROM tp_users WHERE id = #{id}")
    Integer getBelongById(@Param("id") Integer id);
    /**
     * Returns sub_config_id for a tp_users id, or null when no row has that id.
     */
    @Select("SELECT  sub_config_id FROM tp_users WHERE id=#{id}")
    Integer getSubconfigIdById(@Param("id")Integer id);
}
