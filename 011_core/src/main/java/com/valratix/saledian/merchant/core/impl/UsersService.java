/*
 * Implements merchant user-account operations by passing work to mappers: users through
 * UsersMapper (UserMapper only for the company name), cashier login rows through
 * CashierLoginMapper, and Alipay merchant ids through IAlipayMerchantService. Most methods build
 * either a HashMap of named parameters or a generated Example criteria object, make one mapper
 * call, and return its row count or a boolean derived from it. The platform checks resolve a
 * sub-account to its parent's platform. saveLogin updates every login row of a uid when any exist
 * and inserts only when none do.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.IUsersService;
import com.valratix.saledian.merchant.core.facade.alipay.IAlipayMerchantService;
import com.valratix.saledian.merchant.mappers.CashierLoginMapper;
import com.valratix.saledian.merchant.mappers.UserMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.Users;
import com.valratix.saledian.merchant.model.example.CashierLoginExample;
import com.valratix.saledian.merchant.model.example.UsersExample;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.springframework.stereotype.Service;

@Service
public class UsersService implements IUsersService {

  @Resource
  private UsersMapper usersMapper;
  @Resource
  private CashierLoginMapper cashierLoginMapper;

  @Resource
  private IAlipayMerchantService alipayMerchantService;
  @Resource
  private UserMapper userMapper;

  /**
   * Returns null, not an empty list, when storeId fails CommonUtils.isNotEmpty. Otherwise the
   * mapper filters by store and roleType 2, which is the only difference from getManagerByStoreId,
   * where roleType is 1.
   */
  @Override
  public List<Users> getCashierByStoreId(Integer storeId) {
    if (CommonUtils.isNotEmpty(storeId)) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("storeId", storeId);
      params.put("roleType", 2);
      List<Users> usersList = usersMapper.getUsersByStoreIdAndRoleType(params);
      return usersList;
    }
    return null;
  }

  /**
   * Only non-null fields of users are written, keyed by its primary key. Returns 0 without a
   * database call when users fails the emptiness check.
   */
  @Override
  public int updateUsers(Users users) {
    if (CommonUtils.isNotEmpty(users)) {
      int updateResult = usersMapper.updateByPrimaryKeySelective(users);
      return updateResult;
    }
    return 0;
  }

  /**
   * True only when a non-empty name has a count that is null or 0. An empty name yields false, so
   * a blank name is never reported as available.
   */
  @Override
  public boolean isUniqueByUserName(String userName) {
    if (CommonUtils.isNotEmpty(userName)) {
      Integer countByUserName = usersMapper.getCountByUserName(userName);
      if (CommonUtils.isEmpty(countByUserName) || 0 == countByUserName) {
        return true;
      }
    }
    return false;
  }

  @Override
  public List<Users> getManagerByStoreId(Integer storeId) {
    if (CommonUtils.isNotEmpty(storeId)) {
      HashMap<String, Object> params = new HashMap<>();
      params.put("storeId", storeId);
      params.put("roleType", 1);
      List<Users> usersList = usersMapper.getUsersByStoreIdAndRoleType(params);
      return usersList;
    }
    return null;
  }

  /**
   * Arguments are not checked here. The result is true when at least one row's password was
   * changed.
   */
  @Override
  public boolean updatePasswordById(String password, Integer id) {
    HashMap<String, Object> params = new HashMap<>();
    params.put("password", password);
    params.put("id", id);
    return usersMapper.updatePasswordByUid(params) > 0;
  }

  /**
   * Writes the registration id and platform onto every cashier login row with this uid. Returns
   * false when the uid has no login row, because nothing is inserted here.
   */
  @Override
  public boolean updateJpushRegisterId(Integer uid, String registerId, Integer platform) {
    CashierLoginExample cashierLoginExample = new CashierLoginExample();
    cashierLoginExample.or().andUidEqualTo(uid);
    CashierLogin record = new CashierLogin();
    record.setRegistrationid(registerId);
    record.setPlatform(platform.byteValue());
    int updateByExampleSelective = cashierLoginMapper.updateByExampleSelective(record, cashierLoginExample);
    return updateByExampleSelective > 0;
  }

  /**
   * When several rows share the name, the first returned row is used; null when there is none.
   */
  @Override
  public Users getUserByUserName(String userName) {
    UsersExample example = new UsersExample();
    example.or().andUsernameEqualTo(userName);
    List<Users> usersList = usersMapper.selectByExample(example);
    if (CommonUtils.isEmpty(usersList)) return null;
    return usersList.get(0);
  }

  @Override
  public Users getUserByUid(Integer uid) {
    Users user = usersMapper.selectByPrimaryKey(uid);
    if (CommonUtils.isEmpty(user)) return null;
    return user;
  }

  /**
   * An account with roleId 0 uses its own platform, and any other role takes its parent's. For
   * example, roleId 3 with parentId 10 returns true only if user 10 has platform 2.
   */
  @Override
  public boolean isLoveLifePlatform(Integer uid) {
    Users users = usersMapper.selectByPrimaryKey(uid);
    Byte platform = users.getPlatform();
    if (0 != users.getRoleId()) {
      Integer parentId = users.getParentId();
      Users parentUsers = usersMapper.selectByPrimaryKey(parentId);
      platform = parentUsers.getPlatform();
    }
    return 2 == platform;
  }

  /**
   * Same parent resolution as isLoveLifePlatform, but the result is true for platform 3.
   */
  @Override
  public boolean isLifeCirclePlatform(Integer uid) {
    Users users = usersMapper.selectByPrimaryKey(uid);
    Byte platform = users.getPlatform();
    if (0 != users.getRoleId()) {
      Integer parentId = users.getParentId();
      Users parentUsers = usersMapper.selectByPrimaryKey(parentId);
      platform = parentUsers.getPlatform();
    }
    return 3 == platform;
  }

  @Override
  public Integer getUserCount() {
    return usersMapper.getUserCount();
  }

  @Override
  public boolean updateProtocolState(HashMap<String, Object> paras) {
    return usersMapper.updateProtocolState(paras) > 0;
  }

  /**
   * The integer time is stored as its decimal string; the result is the number of rows updated for
   * that id.
   */
  @Override
  public Integer updateLastTime(Integer lasttime, Integer id) {
    UsersExample usersExample = new UsersExample();
    usersExample.or().andIdEqualTo(id);
    Users users = new Users();
    users.setLasttime(lasttime.toString());
    return usersMapper.updateByExampleSelective(users, usersExample);
  }

  /**
   * Counts existing login rows for uid to choose between update and insert. The update applies
   * login's non-null fields to every row of that uid. The insert uses login as given, so its own
   * uid field decides which user the new row belongs to.
   */
  @Override
  public Integer saveLogin(CashierLogin login, Integer uid) {
    CashierLoginExample cashierLoginExample = new CashierLoginExample();
    cashierLoginExample.or().andUidEqualTo(uid);
    Integer count = cashierLoginMapper.selectByExample(cashierLoginExample).size();
    Integer result;
    if (count != null && count > 0) {
      // update
      result = cashierLoginMapper.updateByExampleSelective(login, cashierLoginExample);
    } else {
      // insert
      result = cashierLoginMapper.insertSelective(login);
    }
    return result;
  }

  @Override
  public Integer deleteLogin(Integer uid) {
    CashierLoginExample example = new CashierLoginExample();
    example.or().andUidEqualTo(uid);
    // When no row exists the method returns 1 instead of 0, so callers treat deleting an absent
    // login as success.
    int count = cashierLoginMapper.countByExample(example);
    if (count > 0)
      return cashierLoginMapper.deleteByExample(example);
    return 1;
  }

  /**
   * Requires the users flag for the token to equal 1 and a non-blank merchant id for the same
   * token. Both lookups run even when the first already fails.
   */
  @Override
  public boolean isOpenAlipay(String token) {
    Integer isAlipayByUid = usersMapper.getIsAlipayByToken(token);
    String merchant = alipayMerchantService.getMerchantIdByToken(token);

    return isAlipayByUid != null && isAlipayByUid == 1 && StringUtils.isNotBlank(merchant);
  }

	@Override
	public String getCompanyName(Integer uid) {
		return userMapper.getCompanyNameById(uid);
	}
}
