/*
 * Classifies users into a RoleType and answers related account lookups. The three resolvers share
 * one precedence: role id 0 gives ADMIN, refund flag 1 gives MANAGER, collect-money flag 1 gives
 * CASHIER, and anything else gives OTHER. A missing role row counts as both flags 0. Each is*
 * method asks a resolver and compares with one type, so a role with both refund and collect
 * enabled reports manager, not cashier. Token, card-status, cashout-lock and head-image calls read
 * or write the users, role and WxUser tables directly.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.mappers.LifeCircleRoleMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.LifeCircleRole;
import com.valratix.saledian.merchant.model.WxUser;
import com.valratix.saledian.merchant.model.example.LifeCircleRoleExample;
import com.valratix.saledian.merchant.model.example.WxUserExample;

import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleRoleService implements ILifeCircleRoleService {

	@Resource
	private LifeCircleRoleMapper lifeCircleRoleMapper;
	@Resource
	private UsersMapper usersMapper;
	@Resource
	private WxUserMapper wxUserMapper;
	
	@Override
	public RoleType getRoleTypeByUid(Integer uid, Integer roleId) {
		// Only the admin check uses roleId; the flags come from the role found by uid.
		if(0 == roleId){
			//admin
			return RoleType.ADMIN;
		}
		
		int isCollectMoney = 0;
		int isRefund = 0;
		LifeCircleRole role = lifeCircleRoleMapper.getByUid(uid);
		if(role != null){
			isCollectMoney = role.getIsCollectMoney();
			isRefund = role.getIsRefund();
		}
		
		//是否启用退款
	    if(isRefund == 1){
	    	return RoleType.MANAGER;
	    }else if(isCollectMoney == 1){
	    	return RoleType.CASHIER;
	    }
	    
	    return RoleType.OTHER;
	}
	@Override
	public RoleType getRoleTypeByUid(Integer uid) {
		// The role id comes from the users table; a null role id is treated as non-admin.
		Integer roleId = usersMapper.getRoleIdById(uid);
		if(CommonUtils.isNotEmpty(roleId) && roleId.intValue() == 0){
			//admin
			return RoleType.ADMIN;
		}
		
		int isCollectMoney = 0;
		int isRefund = 0;
		LifeCircleRole role = lifeCircleRoleMapper.getByUid(uid);
		if(role != null){
			isCollectMoney = role.getIsCollectMoney();
			isRefund = role.getIsRefund();
		}
		
		//是否启用退款
	    if(isRefund == 1){
	    	return RoleType.MANAGER;
	    }else if(isCollectMoney == 1){
	    	return RoleType.CASHIER;
	    }
	    
	    return RoleType.OTHER;
	}

	@Override
	public RoleType getRoleTypeByRoleId(Integer roleId) {
		if(roleId == 0){
			//admin
			return RoleType.ADMIN;
		}
		
		int isCollectMoney = 0;
		int isRefund = 0;
		// Unlike the uid overloads, the flags here come from the role looked up by role id.
		LifeCircleRole role = lifeCircleRoleMapper.getByRoleId(roleId);
		if(role != null){
			isCollectMoney = role.getIsCollectMoney();
			isRefund = role.getIsRefund();
		}
		
		//是否启用退款
	    if(isRefund == 1){
	    	return RoleType.MANAGER;
	    }else if(isCollectMoney == 1){
	    	return RoleType.CASHIER;
	    }
	    
	    return RoleType.OTHER;
	}
	
	@Override
	public boolean isManagerByRoleId(Integer roleId) {
		return RoleType.MANAGER == this.getRoleTypeByRoleId(roleId);
	}

	@Override
	public boolean isCashierByRoleId(Integer roleId) {
		return RoleType.CASHIER == this.getRoleTypeByRoleId(roleId);
	}
	
	@Override
	public boolean isAdminByRoleId(Integer roleId) {
		return RoleType.ADMIN == this.getRoleTypeByRoleId(roleId);
	}

	@Override
	public boolean isManagerByUid(Integer uid) {
		return RoleType.MANAGER == this.getRoleTypeByUid(uid);
	}

	@Override
	public boolean isCashierByUid(Integer uid) {
		return RoleType.CASHIER == this.getRoleTypeByUid(uid);
	}
	
	@Override
	public boolean isAdminByUid(Integer uid) {
		return RoleType.ADMIN == this.getRoleTypeByUid(uid);
	}
	
	@Override
	public String getTokenByUid(Integer uid) {
		String token = null;
		// The role's token is preferred; when it is empty, the first WxUser row for the uid is
		// used. The result is null if neither has one.
		LifeCircleRole role = lifeCircleRoleMapper.getByUid(uid);
		if(role != null){
			token = role.getToken();
		}
		//角色中没有token时，从WxUser中查找
		if(CommonUtils.isEmpty(token)){
			WxUserExample wxUserExample = new WxUserExample();
			wxUserExample.or().andUidEqualTo(uid);
			List<WxUser> wxUsers = wxUserMapper.selectByExample(wxUserExample);
			if(CommonUtils.isNotEmpty(wxUsers)){
				token = wxUsers.get(0).getToken();
			}
		}
		
		return token;
	}

	@Override
	public boolean hasCollection(Integer roleId) {
		// Looks the role up by primary key; a missing role means no collection right.
		LifeCircleRole role = lifeCircleRoleMapper.selectByPrimaryKey(roleId);
		if(role != null){
			return 1 == role.getIsCollectMoney();
		}
		
		return false;
	}
	
	@Override
	public LifeCircleRole getRoleInfo(String token, Integer id) {
		LifeCircleRoleExample example = new LifeCircleRoleExample();
		// Both token and id must match; the first match is returned, or null when none does.
		example.or().andTokenEqualTo(token.toString())
		.andIdEqualTo(id);
		List<LifeCircleRole> roles = lifeCircleRoleMapper.selectByExample(example);
		return CommonUtils.isNotEmpty(roles) ? roles.get(0) : null;
	}
	
    @Override
    public boolean cardStatus(Integer uid) {
        // Only status 1 counts as enabled; any other value returns false.
        int status = usersMapper.mcardStatus(uid);
        if(status == 1){
            return true;
        }
        return false;
    }

    @Override
    public boolean cashoutLock(Integer uid) {
        // Only status 1 counts as locked; any other value returns false.
        int status = usersMapper.cashoutLock(uid);
        if(status == 1){
            return true;
        }

        return false;
    }
    
    @Override
    public Integer updateHeadImg(String headImage, Integer uid) {
        // Passes the mapper's update result straight back to the caller.
        return usersMapper.updateHeadImg(headImage,uid);
    }

}
