/*
 * Reads member card recharge and expense records for a merchant. Both list methods share
 * selectListMap, which scopes the query by merchant token and page and, depending on the user's
 * role, by a list of user ids under "uids". The detail lookups go straight to the mappers with the
 * order number and the merchant token.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.core.facade.ILoveLifeMemberService;
import com.valratix.saledian.merchant.mappers.MembercardExpenseRecordsMapper;
import com.valratix.saledian.merchant.mappers.MembercardRechargeRecordsMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.model.MembercardExpenseRecords;
import com.valratix.saledian.merchant.model.MembercardRechargeRecords;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LoveLifeMemberService implements ILoveLifeMemberService {

	@Resource
	private MembercardExpenseRecordsMapper membercardExpenseRecordsMapper;

	@Resource
	private MembercardRechargeRecordsMapper membercardRechargeRecordsMapper;

	@Resource
	private UsersRoleService usersRoleService;

	@Resource
	private UsersMapper usersMapper;


	/**
	 * 会员储值记录
	 *
	 * @param token
	 * @param page
	 * @param uid 重置uid 地方 在这
	 * @return
	 */
	@Override
	public List<MembercardRechargeRecords> getMemberRechargeList(int token, int page, Integer uid,String storeId) {
		return membercardRechargeRecordsMapper.getMemberRechargeList(selectListMap(token,page,uid,storeId));
	}

	/**
	 * 会员消费记录
	 *
	 * @param token
	 * @param page
	 * @param uid 重置uid 地方 在这
	 * @return
	 */
	@Override
	public List<MembercardExpenseRecords> getMemberExpenseList(int token, int page, Integer uid,String storeId) {
		return membercardExpenseRecordsMapper.getMemberExpenseList(selectListMap(token,page,uid,storeId));
	}

	/**
	 * Builds the shared list parameters. A store manager gets the ids of users found under their
	 * parent id in the given comma-separated stores, and a cashier gets only their own uid. The
	 * cashier check runs second, so if both roles matched, the single cashier id would replace the
	 * store list. Any other role leaves "uids" unset.
	 */
	public HashMap<String,Object> selectListMap(int token, int page, Integer uid, String storeId){

		HashMap<String,Object> maps = new HashMap<>();

		// Unboxing a null uid for new Integer throws NullPointerException before either role check
		// runs.
		if (usersRoleService.isStoreManager(new Integer(uid))){
			Integer pid = usersMapper.getParentId(uid);
			HashMap<String,Object> map = new HashMap<>();
			map.put("pid",pid);
			map.put("stores",storeId.split(","));
			List<Integer> ids = usersMapper.getUserIds(map);

			maps.put("uids",ids);
		}

		if (usersRoleService.isCashier(new Integer(uid))){
			List<Integer> ids = new ArrayList<>();
			ids.add(uid);
			maps.put("uids",ids);
		}

		maps.put("token",token);
		// page is passed through unchanged as "start"; no offset is computed here.
		maps.put("start",page);

		return maps;
	}


	/**
	 * 会员消费详情
	 * @param orderSn
	 * @param token 登录商户；别家的记录查不到
	 * @return
	 */
	@Override
	public MembercardExpenseRecords getMemberExpenseDetail(String orderSn, int token) {
		return membercardExpenseRecordsMapper.getMemberExpenseDetail(orderSn, token);
	}

	/**
	 * 会员充值详情
	 *
	 * @param orderSn
	 * @param token 登录商户；别家的记录查不到
	 * @return
	 */
	@Override
	public MembercardRechargeRecords getMemberRechargeDetail(String orderSn, int token) {

		return membercardRechargeRecordsMapper.getMemberRechargeDetail(orderSn, token);
	}
}
