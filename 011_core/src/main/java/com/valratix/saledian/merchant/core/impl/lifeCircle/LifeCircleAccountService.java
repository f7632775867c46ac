/*
 * Reads and writes the local account row keyed by uid and drives the bank adjustment that moves a
 * stored balance into the member's bank sub-account. getRealNameByUid, initAllocating and isAuth
 * all build on getAccountByUid. initAllocating hands the rounded total to
 * MemberService.memberAllocating, which itself calls back into getAccountByUid, so the two
 * services depend on each other.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.anno.Nullable;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleAccountService;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleAccountService implements ILifeCircleAccountService {
	@Resource
	private LifeCircleAccountMapper lifeCircleAccountMapper;
	@Resource
	private IMemberService memberService;

	@Override
	@Nullable
	public String getRealNameByUid(Integer uid) {
		// Returns null when no row exists for the uid.
		LifeCircleAccount account = getAccountByUid(uid);
		if (account != null) {
			return account.getAccountName();
		}
		return null;
	}

	@Override
	@Nullable
	public LifeCircleAccount getAccountByUid(Integer uid) {
		// A probe entity with only uid set makes selectOne match on uid alone; no row gives null.
		LifeCircleAccount lifeCircleAccount = new LifeCircleAccount();
		lifeCircleAccount.setUid(uid);
		LifeCircleAccount account = lifeCircleAccountMapper.selectOne(lifeCircleAccount);
		if (account != null) {
			return account;
		}
		return null;
	}

	@Override
	public boolean initAllocating(Integer uid) {
		LifeCircleAccount accountByUid = getAccountByUid(uid);
		if (CommonUtils.isNotEmpty(accountByUid)) {
			// The total is rounded to two places with HALF_DOWN, so 10.125 becomes 10.12 and
			// 10.126 becomes 10.13, then sent as a string with no orderNo; totalAmount must be
			// non-null.
			BigDecimal balance = accountByUid.getTotalAmount().setScale(2, RoundingMode.HALF_DOWN);
			// 调用调账接口
			HashMap<String, Object> hashMap = memberService.memberAllocating(uid, balance.toString(), null);
			String result = hashMap.get("result").toString();
			if (SaledianConstant.RESPONSE_SUCCESS_CODE.equals(new Integer(result))) {
				// 获取这个account进行更新基本信息
				LifeCircleAccount account = new LifeCircleAccount();
				account.setId(accountByUid.getId());
				// 调账完成后将其设置为0
				account.setTotalAmount(new BigDecimal("0"));
				int i = lifeCircleAccountMapper.updateByPrimaryKeySelective(account);
				return i > 0;
			}
			return false;
		} else {
			return false;
		}

	}

	@Override
	public boolean isAuth(Integer uid) {
		LifeCircleAccount accountByUid = getAccountByUid(uid);
		// A null account or any authStatus other than 2 counts as not authenticated; authStatus
		// must be non-null on an existing row.
		if (accountByUid != null && accountByUid.getAuthStatus().byteValue() == 2) {
			// 认证申请已经通过
			return true;
		}
		return false;
	}

	@Override
	public void addUser(LifeCircleAccount lifeCircleAccount) {
		// 将其插入数据库
		lifeCircleAccountMapper.insertSelective(lifeCircleAccount);
	}

	@Override
	public void updataUser(LifeCircleAccount lifeCircleAccount) {
		lifeCircleAccountMapper.updateByPrimaryKeySelective(lifeCircleAccount);

	}

	@Override
	public int user(int uid) {
		// Returns the row id, or 0 when the uid has no account.
		LifeCircleAccount lca = new LifeCircleAccount();
		lca.setUid(uid);
		LifeCircleAccount lifeCircleAccount = lifeCircleAccountMapper.selectOne(lca);
		if (lifeCircleAccount == null) {
			return 0;
		} else {
			return lifeCircleAccount.getId();
		}

	}

	@Override
	public boolean saveLifeCircleAccountBySelective(LifeCircleAccount account) {
		// Both save and update report success as at least one affected row, unlike addUser and
		// updataUser, which drop the count.
		int i = lifeCircleAccountMapper.insertSelective(account);
		return i > 0;
	}

	@Override
	public boolean updateLifeCircleAccountBySelectiveAndKey(LifeCircleAccount account) {
		int i = lifeCircleAccountMapper.updateByPrimaryKeySelective(account);
		return i > 0;
	}

}
