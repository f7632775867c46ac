/*
 * Account rows of tp_lifecircle_account, with generic CRUD from the tk.mybatis bases,
 * HashMap-driven inserts and updates, and annotated selects by token or uid.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.LifeCircleAccount;

import java.util.HashMap;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

import tk.mybatis.mapper.common.Mapper;
import tk.mybatis.mapper.common.MySqlMapper;

/**
 * 生活圈蚂蚁微贷用户
 */
public interface LifeCircleAccountMapper extends Mapper<LifeCircleAccount>, MySqlMapper<LifeCircleAccount> {

    /**
     * 根据uid更新利润宝客户的id
     * @param map
     * @return count
     */
    Integer updateCustAcctIdByUid(HashMap<String, Object> map);


    /**
     * 新增利润宝用户
     * @param requestMap
     */
    void addUser(HashMap<String, Object> requestMap);

    /**
     * 更新利润宝用户
     * @param requestMap
     */
    void updataUser(HashMap<String, Object> requestMap);

    /**
     * With one unannotated parameter, MyBatis binds it to #{token} whatever the placeholder name;
     * the result is null when no row has the token.
     */
    @Select(value = "SELECT commission_rate FROM tp_lifecircle_account WHERE token = #{token}")
    String getCommissionRateByToken(String token);


    LifeCircleAccount getLifeCircleAccount(@Param("token") String token);

    /**
     * Returns null when no row has this uid.
     */
    @Select("SELECT token FROM tp_lifecircle_account WHERE uid = #{uid}")
    String selectTokenByUid(Integer uid);
}
