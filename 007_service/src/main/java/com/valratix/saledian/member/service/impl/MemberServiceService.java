/*
 * Serves a user's club services as result maps: the services the user holds, a keyword search over
 * stores, and the services offered under one store token. Each method resolves the user id from
 * the access token through IUserService and starts PageHelper paging right before its main mapper
 * query. It then enriches each row with template, store, user and card data through further
 * lookups. Two methods start from the failure code and message and switch to success once the list
 * is built; getServiceInfo starts from success and switches only on an exception. Image paths
 * become URLs by putting the configured base in front of ImageUtil.getImage output.
 */
package com.valratix.saledian.member.service.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.member.common.ImageUtil;
import com.valratix.saledian.member.dao.LifecircleClubServiceMapperExt;
import com.valratix.saledian.member.dao.LifecircleMcardTplMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.dao.LifecircleStoreMapperExt;
import com.valratix.saledian.member.dao.UsersMapperExt;
import com.valratix.saledian.member.model.LifecircleClubService;
import com.valratix.saledian.member.model.LifecircleMemberCard;
import com.valratix.saledian.member.model.LifecircleStore;
import com.valratix.saledian.member.service.IMemberServiceService;
import com.valratix.saledian.member.service.IUserService;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.StringUtil;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

@Service
public class MemberServiceService implements IMemberServiceService {
	private static final Logger logger = LoggerFactory.getLogger(MemberServiceService.class);
	@Value("${service.distance}")
	private String distance;
	/**
	 * Base prefix for image URLs built from stored paths.
	 */
	@Value("${qiniu.image.service.url}")
	private String imageUrl;
	@Resource
	private LifecircleStoreMapperExt lifecircleStoreMapperExt;
	@Resource
	private IUserService userService;
	@Resource
	private UsersMapperExt usersMapperExt;
	@Resource
	private LifecircleClubServiceMapperExt lifecircleClubServiceMapperExt;
	@Resource
	private LifecircleMcardTplMapperExt lifecircleMcardTplMapperExt;
	@Resource
	private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;
	
	

	/**
	 * 我的会员服务
	 * 
	 * @param accessToken
	 * @param page
	 * @param pageSize
	 * @return
	 */
	@Override
	public HashMap<String, Object> getMemberService(String accessToken, Integer page, Integer pageSize) {
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result", -200);
		resultMap.put("msg", "请求失败");
		try {
			Integer uid = userService.getLoginInfo(accessToken).getUid();
			// Paging applies only to selectStoreidByUserid, the query that follows at once.
			PageHelper.startPage(page, pageSize);
			List<LifecircleClubService> listService = lifecircleClubServiceMapperExt.selectStoreidByUserid(uid);
			// A null list gives the failure pair; an empty list gives success with empty data.
			if (listService == null) {
				return resultMap;
			}
			List<HashMap<String, Object>> data = new ArrayList<>();
			for (LifecircleClubService lifecircleClubService : listService) {
				HashMap<String, Object> map = Maps.newHashMap();
				// The store is found by the service's store id, and its token then keys the logo
				// and name lookups; the logo query runs twice, once for the test and once for the
				// URL.
				LifecircleStore lifecircleStore = lifecircleStoreMapperExt
						.selectSomeByStoreid(lifecircleClubService.getStoreId());
				map.put("serviceLogo", StringUtil
						.isEmpty(lifecircleMcardTplMapperExt.selectLogoByToken(lifecircleStore.getToken())) ? ""
								: imageUrl + ImageUtil.getImage(
										lifecircleMcardTplMapperExt.selectLogoByToken(lifecircleStore.getToken())));

				map.put("title", lifecircleClubService.getTitle());
				map.put("serviceId", lifecircleClubService.getId());
				// storeName holds whatever selectByToken returns for the store's token.
				map.put("storeName", lifecircleMcardTplMapperExt.selectByToken(lifecircleStore.getToken()));
				map.put("token", lifecircleStore.getToken());
				data.add(map);
			}
			resultMap.put("result", 200);
			resultMap.put("msg", "请求成功");
			resultMap.put("data", data);
			return resultMap;

		} catch (Exception e) {
			logger.info("getMemberService异常={}", e);
			return resultMap;
		}

	}

	/**
	 * 查询服务
	 * 
	 * @param accessToken
	 * @param keywords
	 * @param page
	 * @param pageSize
	 * @return
	 */
	@Override
	public HashMap<String, Object> searchService(String accessToken, String keywords, Integer page, Integer pageSize) {
		// This method has no try block, so an exception from the login lookup or any mapper call
		// propagates to the caller.
		Integer uid = userService.getLoginInfo(accessToken).getUid();
		HashMap<String, Object> resultMap = new HashMap<>();
		resultMap.put("result", -200);
		resultMap.put("msg", "请求失败");
		PageHelper.startPage(page, pageSize);
		// Each row is a column map; the logo_url, id, title and token keys are read below.
		List<HashMap<String, Object>> list = lifecircleStoreMapperExt.selectByUseridAndStore(uid, keywords);
		List<HashMap<String, Object>> data = new ArrayList<>();
		// No matches gives the failure pair together with an empty data list, so callers can read
		// data in either case.
		if (list.isEmpty()) {
			resultMap.put("result", -200);
			resultMap.put("msg", "请求失败");
			resultMap.put("data", data);
			return resultMap;
		}
		for (HashMap<String, Object> map : list) {
			HashMap<String, Object> serviceMap = new HashMap<>();
			// A null or empty logo_url yields an empty serviceLogo.
			serviceMap.put("serviceLogo",
					map.get("logo_url") == null || StringUtil.isEmpty(map.get("logo_url").toString()) ? ""
							: imageUrl + ImageUtil.getImage(map.get("logo_url").toString()));
			// The id column is converted through toString to an Integer to fetch the service
			// title, while the row's own title column becomes storeName.
			serviceMap.put("title", lifecircleClubServiceMapperExt.selectTitleByServiceid(Integer.valueOf(map.get("id").toString())));
			serviceMap.put("serviceId", map.get("id"));
			serviceMap.put("storeName", map.get("title"));
			serviceMap.put("token", map.get("token"));
			data.add(serviceMap);

		}
		resultMap.put("result", 200);
		resultMap.put("msg", "请求成功");
		resultMap.put("data", data);
		logger.info("MemberServiceService.searchService---->data={}",JSON.toJSONString(data));
		return resultMap;

	}

	/**
	 * 查询门店下的会员服务列表
	 */
	@Override
	public HashMap<String, Object> getServiceInfo(String accessToken, String token, Integer page, Integer pageSize) {
		Integer uid = userService.getLoginInfo(accessToken).getUid();
		HashMap<String, Object> resultMap = new HashMap<>();
		// The map starts as success, so an empty page is a success with empty data; only the catch
		// switches it to failure.
		resultMap.put("result", 200);
		resultMap.put("msg", "请求成功");
		List<HashMap<String, Object>> serviceList = new ArrayList<>();
		logger.info("getServiceInfo----->userId={}, token={}", uid,token);

		try {
			PageHelper.startPage(page, pageSize);
			List<LifecircleClubService> list = lifecircleClubServiceMapperExt.selectByTokenAndUserId(token, uid);
			logger.info("**********list={}",JSON.toJSONString(list));
			for (LifecircleClubService lifecircleClubService : list) {
				// If the user holds no card for the service's token, getCardNo throws, and the
				// catch turns the whole response into the failure pair.
				LifecircleMemberCard lifecircleMemberCard = lifecircleMemberCardMapperExt
						.selectByUseridAndToken(uid, lifecircleClubService.getToken());
				HashMap<String, Object> map = new HashMap<>();
				map.put("cardNo", lifecircleMemberCard.getCardNo());
				map.put("id", lifecircleClubService.getId());
				map.put("token", lifecircleClubService.getToken());
				// name chains two lookups: the uid that owns the token in the templates, then the
				// company for that uid.
				map.put("name", usersMapperExt
						.selectCompanyByUid((lifecircleMcardTplMapperExt.selectUidByToken(lifecircleClubService.getToken()))));
				map.put("createTime", this.getCreateTiem(lifecircleClubService));
				String image = lifecircleClubService.getImage();
				// An image already starting with "http" goes through ImageUtil.getImage without
				// the prefix; any other image gets imageUrl in front.
				if (image.startsWith("http")) {
					map.put("image", ImageUtil.getImage(image));
				} else {
					map.put("image", imageUrl +ImageUtil.getImage(image));
				}
				map.put("title", lifecircleClubService.getTitle());
				map.put("money", lifecircleClubService.getMoney().toString());
				map.put("oldMoney", lifecircleClubService.getOldMoney().toString());
				map.put("use", "已抢" + lifecircleClubService.getUseNum()+"件");
				// percent is the share of stock not yet used, computed in float: a stock of 50
				// with a use count of 10 gives 40/50 = 0.8. A stock of zero yields NaN or
				// Infinity, because float division does not throw.
				map.put("percent", (float)(lifecircleClubService.getStockNum() - lifecircleClubService.getUseNum())/(float)lifecircleClubService.getStockNum());
				map.put("status", lifecircleClubService.getStatus());
				// The card is fetched again for its balance. isMoneyEnough is 0 when the balance
				// is below the price (for example 30 against 50) and 1 otherwise, including when
				// they are equal.
				BigDecimal totalAmount = lifecircleMemberCardMapperExt.selectByUseridAndToken(uid, lifecircleClubService.getToken())
						.getTotalAmount();
				map.put("isMoneyEnough", totalAmount.compareTo(lifecircleClubService.getMoney()) < 0?0:1 );
				logger.info("*******map={}",JSON.toJSONString(list));
				serviceList.add(map);
			}
			resultMap.put("data", serviceList);

			resultMap.put("result", 200);
			resultMap.put("msg", "请求成功");
			return resultMap;

		} catch (Exception e) {
			logger.info("getServiceInfo异常={}", e);
			resultMap.put("result", -200);
			resultMap.put("msg", "请求失败");
			return resultMap;
		}

	}

	/**
	 * Widens the create time to long and formats it as "yyyy-MM-dd HH:mm" through
	 * CommonUtils.getFormatTime.
	 */
	private String getCreateTiem(LifecircleClubService service) {
		return CommonUtils.getFormatTime(service.getCreateTime().longValue(), "yyyy-MM-dd HH:mm");
	}




}
