/*
 * Serves bank-card binding for life-circle accounts. It lists head banks and their branches for
 * paged pickers, groups cities under provinces, stores or replaces a user's single bank record,
 * and checks the payment password with a lockout counter. Each method builds an example criteria
 * object, passes it to an injected mapper, and reshapes the rows into HashMaps with fixed keys for
 * the caller. addBank, checkPwd and isPwdLock share the LifeCircleAccount table. addBank creates
 * the token's account row if it is absent, and checkPwd and isPwdLock read its error count, which
 * checkPwd raises and resets, with three or more treated as locked.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleBankService;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleBankListMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleBankMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleCityMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleLockingMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleProvinceMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleBank;
import com.valratix.saledian.merchant.model.LifeCircleBankList;
import com.valratix.saledian.merchant.model.LifeCircleCity;
import com.valratix.saledian.merchant.model.LifeCircleLocking;
import com.valratix.saledian.merchant.model.LifeCircleProvince;
import com.valratix.saledian.merchant.model.example.LifeCircleAccountExample;
import com.valratix.saledian.merchant.model.example.LifeCircleBankExample;
import com.valratix.saledian.merchant.model.example.LifeCircleBankListExample;
import com.valratix.saledian.merchant.model.example.LifeCircleCityExample;
import com.valratix.saledian.merchant.model.example.LifeCircleProvinceExample;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleBankService implements ILifeCircleBankService {
    @Resource
    private LifeCircleProvinceMapper lifeCircleProvinceMapper;
    @Resource
    private LifeCircleCityMapper lifeCircleCityMapper;
    @Resource
    private LifeCircleBankListMapper lifeCircleBankListMapper;
    @Resource
    private UsersMapper usersMapper;
    @Resource
    private LifeCircleAccountMapper lifeCircleAccountMapper;
    @Resource
    private LifeCircleBankMapper lifeCircleBankMapper;
    @Resource
    private LifeCircleLockingMapper lifeCircleLockingMapper;

    /**
     * Returns one page of top-level banks (pid 0, status 1), each as a map whose bankId is the row
     * id. fristResult and maxResults go straight into the example's first-result and max-results
     * settings, and a non-empty keys narrows the match by title.
     */
    @Override
    public List<HashMap<String, Object>> getBankList(Integer fristResult, Integer maxResults, String keys) {
        LifeCircleBankListExample lifeCircleBankListExample = new LifeCircleBankListExample();
        lifeCircleBankListExample.setFirstResult(fristResult);
        lifeCircleBankListExample.setMaxResults(maxResults);
        if(CommonUtils.isNotEmpty(keys)) {
            // Both branches repeat the status and pid conditions because one or() criteria holds
            // all of its conditions ANDed together. Wrapping keys in % lets it match anywhere in
            // the title.
            lifeCircleBankListExample.or().andStatusEqualTo(new Byte("1")).andPidEqualTo(0).andTitleLike("%"+keys+"%");
        }else {
            lifeCircleBankListExample.or().andStatusEqualTo(new Byte("1")).andPidEqualTo(0);
        }
        List<HashMap<String,Object>> list= Lists.newArrayList();
        List<LifeCircleBankList> banks = lifeCircleBankListMapper.selectByExample(lifeCircleBankListExample);
        for (LifeCircleBankList bank : banks) {
            HashMap<String,Object> map=Maps.newHashMap();
            map.put("bankName", bank.getTitle());
            map.put("bankId", bank.getId());
            list.add(map);
        }

        return list;
    }

    /**
     * Lists the branches of one bank in one city by prefix match on the branch number, which must
     * start with the bank id followed by the city id. For example, id 102 and cityId 5840 select
     * numbers beginning with 1025840. Here bankId in each map is the branch number, not the row
     * id, and no status filter applies. id must be non-null because toString is called on it.
     */
    @Override
    public List<HashMap<String, Object>> getBranchBankList(Integer id, Integer fristResult, Integer maxResults, String keys, String cityId) {
        String startStr=id.toString()+cityId;
        LifeCircleBankListExample lifeCircleBankListExample = new LifeCircleBankListExample();
        lifeCircleBankListExample.setFirstResult(fristResult);
        lifeCircleBankListExample.setMaxResults(maxResults);
        // Conditions added to this single criteria are ANDed, so keywords narrow the prefix match
        // rather than widening it.
        LifeCircleBankListExample.Criteria or = lifeCircleBankListExample.or();
        or.andNumberLike(startStr+"%");
		if (CommonUtils.isNotEmpty(keys)) {
			or.andTitleLike("%" + keys + "%");
		}
		List<HashMap<String, Object>> list = Lists.newArrayList();
		List<LifeCircleBankList> banks = lifeCircleBankListMapper.selectByExample(lifeCircleBankListExample);
		for (LifeCircleBankList bank : banks) {
			HashMap<String, Object> map = Maps.newHashMap();
			map.put("bankName", bank.getTitle());
			map.put("bankId", bank.getNumber());
			list.add(map);
		}
		return list;
	}

	/**
	 * Groups cities by province. Each element holds provinceCode, provinceName looked up from a
	 * code-to-title map of all provinces, and citys, a list of {name, code} maps where code is the
	 * city's area code. Cities with a null province code are excluded, and keys filters by city
	 * title. A province without a matching city is absent from the result, and a city whose
	 * province code is unknown gets a null provinceName.
	 */
	@Override
	public List<HashMap<String, Object>> getCityGroupByProvince(String keys) {
		// The values under each province keep insertion order, but ArrayListMultimap keys its
		// lists with a HashMap, so the provinces come back unsorted.
		ArrayListMultimap<String, Object> multimap = ArrayListMultimap.create();
		LifeCircleProvinceExample lifeCircleProvinceExample = new LifeCircleProvinceExample();
		List<LifeCircleProvince> provinces = lifeCircleProvinceMapper.selectByExample(lifeCircleProvinceExample);
		HashMap<String, Object> provinceMap = Maps.newHashMap();
		for (LifeCircleProvince lifeCircleProvince : provinces) {
			provinceMap.put(lifeCircleProvince.getCode(), lifeCircleProvince.getTitle());
		}
		LifeCircleCityExample lifeCircleCityExample = new LifeCircleCityExample();
		if (CommonUtils.isNotEmpty(keys)) {
			lifeCircleCityExample.or().andProvinceCodeIsNotNull().andTitleLike("%" + keys + "%");
		} else {
			lifeCircleCityExample.or().andProvinceCodeIsNotNull();
		}
		List<LifeCircleCity> citys = lifeCircleCityMapper.selectByExample(lifeCircleCityExample);
		for (LifeCircleCity city : citys) {
			String name = city.getTitle();
			String cityCode = city.getAreaCode();
			HashMap<String, Object> r = Maps.newHashMap();
			r.put("name", name);
			r.put("code", cityCode);
			((Multimap<String, Object>) multimap).put(city.getProvinceCode(), r);
		}
		List<HashMap<String, Object>> list = Lists.newArrayList();
		Map<String, Collection<Object>> asMap = ((Multimap<String, Object>) multimap).asMap();
		Set<String> keySet = asMap.keySet();
		for (String key : keySet) {
			Collection<Object> collection = asMap.get(key);
			HashMap<String, Object> m = new HashMap<>();
			m.put("provinceCode", key);
			m.put("provinceName", provinceMap.get(key));
			// A new list is built from the view collection, so each entry holds a plain list.
			m.put("citys", Lists.newArrayList(collection));
			list.add(m);
		}
		return list;
	}

	/**
	 * Upserts the user's bank card by uid. If no row exists, it inserts one with uid, token and
	 * the card details. Otherwise it overwrites the first matching row's card details by primary
	 * key and leaves uid and token as stored. Either way bindStatus becomes 1 and the result is
	 * success, with only the message differing. It then updates updateTime on every account row
	 * with this token, or inserts one with token, uid and the time if none exists.
	 */
	@Override
	public HashMap<String, Object> addBank(Integer bankId, String bankName, String branchId, String branchName,
			String provinceCode, String cityCode, String cardNo, String token, Integer uid) {
		HashMap<String, Object> map = Maps.newHashMap();
		//处理银行卡
		LifeCircleBankExample lifeCircleBankExample = new LifeCircleBankExample();
		lifeCircleBankExample.or().andUidEqualTo(uid);
		List<LifeCircleBank> banks = lifeCircleBankMapper.selectByExample(lifeCircleBankExample);
		if (CommonUtils.isEmpty(banks)) {
			LifeCircleBank bank = new LifeCircleBank();
			bank.setUid(uid);
			bank.setToken(token);
			bank.setBankId(bankId);
			bank.setBankName(bankName);
			bank.setBranchId(branchId);
			bank.setBranchName(branchName);
			bank.setCardNo(cardNo);
			bank.setProvince(provinceCode);
			bank.setCity(cityCode);
			bank.setBindStatus(new Byte("1"));
			lifeCircleBankMapper.insertSelective(bank);
			map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			map.put("msg", "添加银行卡成功！");
		} else {
			// A fresh object carrying only the id and the new values lets
			// updateByPrimaryKeySelective write just those non-null fields, so other columns stay
			// as they are.
			LifeCircleBank bank = new LifeCircleBank();
			bank.setId(banks.get(0).getId());
			bank.setBankId(bankId);
			bank.setBankName(bankName);
			bank.setBranchId(branchId);
			bank.setBranchName(branchName);
			bank.setCardNo(cardNo);
			bank.setProvince(provinceCode);
			bank.setCity(cityCode);
			bank.setBindStatus(new Byte("1"));
			lifeCircleBankMapper.updateByPrimaryKeySelective(bank);
			map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
			map.put("msg", "修改银行卡成功！");
		}
		LifeCircleAccountExample example = new LifeCircleAccountExample();
		example.or().andTokenEqualTo(token);
		List<LifeCircleAccount> as = lifeCircleAccountMapper.selectByExample(example);
		LifeCircleAccount lifeCircleAccount = new LifeCircleAccount();
		// One record serves both the insert and the update, so on update updateTime is the only
		// field written.
		lifeCircleAccount.setUpdateTime(new Integer(TimeUtil.getNowTime() + ""));
		if (CommonUtils.isEmpty(as)) {
			lifeCircleAccount.setToken(token);
			lifeCircleAccount.setUid(uid);
			lifeCircleAccountMapper.insertSelective(lifeCircleAccount);
		} else {
			lifeCircleAccountMapper.updateByExampleSelective(lifeCircleAccount, example);
		}

		return map;

	}

	/**
	 * Checks the password for uid and keeps a consecutive-failure counter on the uid's first
	 * account row. With no account row it returns the fail code and asks for real-name
	 * verification first. If errCount is already 3 or more, it returns the lock code without
	 * comparing. A mismatch increments errCount, and reaching 3 also inserts a type-1 locking
	 * record and returns the lock code; otherwise it returns the fail code with a warning. A match
	 * resets errCount to 0 and returns success.
	 */
	@Override
	public HashMap<String, Object> checkPwd(Integer uid, String pwd, String userName) {
		HashMap<String, Object> resultMap = Maps.newHashMap();
		// Fail is preset, so any early return that sets only msg reports failure.
		resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
		LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
		lifeCircleAccountExample.or().andUidEqualTo(uid);
		List<LifeCircleAccount> accounts = lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
		if (CommonUtils.isEmpty(accounts)) {
			resultMap.put("msg", "请先通过实名认证后，再进行操作！");
			return resultMap;
		}
		LifeCircleAccount account = accounts.get(0);
		Integer errCount = account.getErrCount();
		if (errCount.intValue() >= 3) {
			resultMap.put("result", SaledianConstant.RESPONSE_ACCOUNT_LOCK_CODE);
			resultMap.put("msg", "您的密码已经连续输错" + errCount.intValue() + "次，已被锁定！请联系客服解锁！");
			return resultMap;
		}
		String passwordS = usersMapper.getPasswordById(uid);
		// MessageDigest.isEqual compares the UTF-8 bytes without stopping at the first difference.
		// A null stored password counts as a mismatch.
		if (passwordS == null || !MessageDigest.isEqual(pwd.getBytes(StandardCharsets.UTF_8),
				passwordS.getBytes(StandardCharsets.UTF_8))) {
			errCount = errCount.intValue()+1;
			LifeCircleAccount record = new LifeCircleAccount();
			record.setId(account.getId());
			record.setErrCount(errCount);
			lifeCircleAccountMapper.updateByPrimaryKeySelective(record);
			// For example, errCount 2 plus a wrong password stores 3, writes the locking record
			// and returns the lock code. The next call then stops at the earlier check before the
			// password is read.
			if (errCount.intValue() >= 3) {
				//插入锁定信息
				LifeCircleLocking lifeCircleLocking = new LifeCircleLocking();
				lifeCircleLocking.setName(userName);
				// The lock time is stored as whole seconds since the epoch.
				lifeCircleLocking.setTime(new Integer(DateTime.now().getMillis()/1000+""));
				lifeCircleLocking.setUid(uid);
				lifeCircleLocking.setType(new Byte("1"));
				lifeCircleLockingMapper.insertSelective(lifeCircleLocking);
				resultMap.put("result", SaledianConstant.RESPONSE_ACCOUNT_LOCK_CODE);
				resultMap.put("msg", "您的密码已经连续输错" + errCount.intValue() + "次，已被锁定！请联系客服解锁！");
				return resultMap;
			}
			resultMap.put("msg", "您已经连续输错密码" + errCount + "次，为了保证您的资金安全，在连续输错3次后，操作银行卡功能将被锁定，请谨慎处理！");
			return resultMap;
		}
		// Clearing the counter on success means only consecutive failures lead to a lock.
		LifeCircleAccount record = new LifeCircleAccount();
		record.setId(account.getId());
		record.setErrCount(0);
		lifeCircleAccountMapper.updateByPrimaryKeySelective(record);
		resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
		resultMap.put("msg", "密码正确！");
		return resultMap;
	}

	/**
	 * Reports whether the uid's account row has errCount at 3 or more, the same threshold checkPwd
	 * uses. If there is no row, the uid is not locked.
	 */
	@Override
	public Boolean isPwdLock(Integer uid) {
		LifeCircleAccount lifeCircleAccount = new LifeCircleAccount();
		lifeCircleAccount.setUid(uid);
		LifeCircleAccount account = lifeCircleAccountMapper.selectOne(lifeCircleAccount);
		if(account!=null) {
			int errCount = account.getErrCount();
			if(errCount>=3) {
				return true;
			}
		}
		return false;
	}
}
