/*
 * Reads and updates tp_lifecircle_account rows by token or uid with SQL written in MyBatis
 * annotations, and inherits the id-keyed CRUD. The cust_acct_id update also stores the current
 * Unix time in cust_acct_time. addMoney adds to total_amount inside one UPDATE, so callers do not
 * read the balance first. An update's Integer result is the number of matched rows, and that is 0
 * for an unknown uid or token.
 */
package com.valratix.saledian.openapi.dao;

import com.valratix.saledian.openapi.model.TpLifecircleAccount;

import java.math.BigDecimal;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.ResultMap;
import org.apache.ibatis.annotations.Select;
import org.apache.ibatis.annotations.Update;

/**.
 * 收单服务商账号表(扩展类)
 *
 */
public interface TpLifecircleAccountMapperExt extends TpLifecircleAccountMapper {

    /**
     * commission_rate comes back as the raw column text, not as a number; null when no row has the
     * token.
     */
    @Select("SELECT commission_rate FROM tp_lifecircle_account WHERE token = #{token}")
    String getCommissionRateByToken(@Param("token") String token);

    /**
     * Columns are mapped through the BaseResultMap of the Ext namespace, so that result map must
     * exist there; MyBatis throws if more than one row shares the token.
     */
    @Select("SELECT * FROM tp_lifecircle_account WHERE token = #{token}")
    @ResultMap("com.valratix.saledian.openapi.dao.TpLifecircleAccountMapperExt.BaseResultMap")
    TpLifecircleAccount getByToken(@Param("token") String token);

    /**
     * Returns null when no account has the uid.
     */
    @Select("SELECT * FROM tp_lifecircle_account WHERE uid = #{uid}")
    @ResultMap("com.valratix.saledian.openapi.dao.TpLifecircleAccountMapperExt.BaseResultMap")
    TpLifecircleAccount getByUid(@Param("uid") Integer uid);

    /**
     * 跟新用户cust_id
     * @param custAcctId
     * @param uid
     * @return
     */
    @Update("UPDATE  tp_lifecircle_account SET cust_acct_id = #{custAcctId}, cust_acct_time = unix_timestamp(now())  WHERE  uid = #{uid}")
    Integer updateCustAcctIdByUid(@Param("custAcctId") String custAcctId,@Param("uid") Integer uid);

    /**
     * Returns null when no row matches the uid.
     */
    @Select("SELECT token FROM tp_lifecircle_account WHERE uid = #{uid}")
    String selectTokenByUid(@Param("uid") Integer uid);

    /**
     * Returns null when no row matches the token.
     */
    @Select("SELECT uid FROM tp_lifecircle_account WHERE token = #{token}")
    Integer getUidByToken(@Param("token") String token);

    /**
     * Returns the value stored by updateCustAcctIdByUid, or null when the uid is absent or has
     * never been set.
     */
    @Select("SELECT cust_acct_id FROM tp_lifecircle_account WHERE uid = #{uid}")
    String getCustAcctIdByUid(@Param("uid") Integer uid);
    /**
     * 增加用户代理商账号的金额
     * @param money
     * @param token
     * @return
     */
    @Update("UPDATE tp_lifecircle_account SET total_amount = (total_amount + #{money}) WHERE token = #{token}")
    Integer addMoney(@Param("money") BigDecimal money, @Param("token") String token);
}
