/*
 * Data access for tp_users accounts. Offers example-based and primary-key CRUD, plus lookups of a
 * user's parent, role, password, push flags, agent and store. Most custom queries take either an
 * Integer id or a HashMap whose keys the mapped SQL reads. Two annotated queries read tp_users
 * directly, one of them through a join with tp_wxuser.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.Users;
import com.valratix.saledian.merchant.model.example.UsersExample;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;
import org.apache.ibatis.annotations.Select;

public interface UsersMapper {
    int countByExample(UsersExample example);

    int deleteByExample(UsersExample example);

    int deleteByPrimaryKey(Integer id);

    int insertSelective(Users record);

    List<Users> selectByExample(UsersExample example);

    Users selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") Users record, @Param("example") UsersExample example);

    int updateByExample(@Param("record") Users record, @Param("example") UsersExample example);

    int updateByPrimaryKeySelective(Users record);

    int updateByPrimaryKey(Users record);

    List<Users> getUsersByStoreIdAndRoleType(HashMap<String, Object> map);

    /**
     * Returns a count, so zero means no user has this username.
     */
    Integer getCountByUserName(String userName);

    Users getParentById(Integer id);

    Integer getRoleIdById(Integer id);

    String getPasswordById(Integer id);

    List<Integer> getIdListByStoreId(HashMap<String, Object> map);

    List<Integer> getUserIdByStoreIdAndRoleTypeAnd(HashMap<String, Object> map);

    Integer getParentIdByUid(HashMap<String, Object> map);

    Integer updatePasswordByUid(HashMap<String, Object> map);

    HashMap<String, Object> getStoreIdAndRoleIdByUid(Integer uid);

    /**
     * Returns the matching user id, or null when none matches. The map carries username and
     * password under the keys the mapped SQL expects, and more than one match makes MyBatis throw.
     */
    Integer getUidByUserNameAndPassword(HashMap<String, Object> map);

    Integer getIsPushById(Integer uid);

    Integer updateIsPushById(HashMap<String, Object> map);

    Integer getPlatformByUid(Integer uid);

    Integer getAgentIdByUid(Integer uid);

    Integer getUserCount();

    Integer updateProtocolState(HashMap<String, Object> map);

    Integer getRoleTypeByUid(Integer uid);

    String getUserNameById(Integer id);

    List<HashMap<String, Object>> getAllCashier(HashMap<String, Object> map);

    Integer getParentId(Integer id);

    List<Integer> getUserIds(HashMap<String, Object> map);

    /**
     * Joins tp_wxuser to tp_users on uid to find the user that owns the token. CAST AS SIGNED
     * turns is_alipay into an integer so it maps to Integer. Returns null when no token matches.
     */
    @Select("SELECT CAST(is_alipay as SIGNED) FROM tp_users u, tp_wxuser w WHERE w.token = #{token} AND u.id = w.uid")
    Integer getIsAlipayByToken(@Param("token") String token);

    /**
     * Uses the same SQL as LifeCircleUsersFeeMapper.getBelongById and returns the belong column
     * for a tp_users id.
     */
    @Select("SELECT belong FROM tp_users WHERE id = #{id}")
    Integer getBelongById(@Param("id") Integer id);

    Integer getIsEmsCnplPushById(Integer uid);

    Integer updateIsEmsCnplPushById(HashMap<String, Object> map);

    Integer mcardStatus(@Param("uId") Integer uId);

    Integer cashoutLock(@Param("uId") Integer uId);

    Integer updateHeadImg(@Param("headImg") String headImg, @Param("uid") Integer uid);
}
