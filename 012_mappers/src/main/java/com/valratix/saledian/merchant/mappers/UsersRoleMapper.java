/*
 * Example-based and primary-key CRUD for UsersRole rows, following the same pattern as UsersMapper
 * and LifecircleJpushMsgMapper. Adds lookups of a role's type, name and token, and a role list for
 * a token and role type.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.UsersRole;
import com.valratix.saledian.merchant.model.example.UsersRoleExample;

import java.util.HashMap;
import java.util.List;

import org.apache.ibatis.annotations.Param;

public interface UsersRoleMapper {
    int countByExample(UsersRoleExample example);

    int deleteByExample(UsersRoleExample example);

    int deleteByPrimaryKey(Integer id);

    int insert(UsersRole record);

    int insertSelective(UsersRole record);

    List<UsersRole> selectByExampleWithBLOBs(UsersRoleExample example);

    List<UsersRole> selectByExample(UsersRoleExample example);

    UsersRole selectByPrimaryKey(Integer id);

    int updateByExampleSelective(@Param("record") UsersRole record, @Param("example") UsersRoleExample example);

    int updateByExampleWithBLOBs(@Param("record") UsersRole record, @Param("example") UsersRoleExample example);

    int updateByExample(@Param("record") UsersRole record, @Param("example") UsersRoleExample example);

    int updateByPrimaryKeySelective(UsersRole record);

    int updateByPrimaryKeyWithBLOBs(UsersRole record);

    int updateByPrimaryKey(UsersRole record);

    /**
     * Returns null when no role has this id, because the result is a boxed Integer.
     */
    Integer getRoleTypeById(Integer id);

    /**
     * Returns each role as a column map. The token and role type travel as HashMap entries whose
     * keys the mapped SQL reads.
     */
    List<HashMap<String, Object>> getRoleIdAndRoleNameByTokenAndRoleType(HashMap<String, Object> map);

    String getNameById(Integer id);

    String getTokenByUid(Integer roleId);

    Integer getAgentIdByUid(Integer uid);
}
