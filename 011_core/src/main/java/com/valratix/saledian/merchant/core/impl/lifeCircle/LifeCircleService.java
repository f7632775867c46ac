/*
 * Serves a merchant app's account, order, cash-out, discount and store screens by querying MyBatis
 * mappers filtered on the merchant token and shaping the rows into HashMap or list responses, many
 * of the maps carrying result, msg and data keys. Order reads in getOrderList, searchOrderList and
 * getWxMerchantOrderList page through PageHelper and branch on the client version string, and
 * getOrderListByMonth hands getOrderList output to groupVoList for per-month grouping. A cash-out
 * request passes checkCashPermission, then the limits from getCashMoneyMax, then a password match,
 * before a pending cash row is inserted. The class keeps no mutable state of its own; all data
 * lives behind the injected mappers, services and the Redis template.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.enums.DataCompassDateType;
import com.valratix.saledian.merchant.commons.enums.DataCompassType;
import com.valratix.saledian.merchant.commons.enums.RoleType;
import com.valratix.saledian.merchant.commons.utils.BankUtil;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.bank.IBankService;
import com.valratix.saledian.merchant.core.facade.bank.IMemberService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleRoleService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleService;
import com.valratix.saledian.merchant.core.lifeCircle.ILifeCircleMoneyService;
import com.valratix.saledian.merchant.core.vo.DiscountVo;
import com.valratix.saledian.merchant.core.vo.LifeCircleOrderVo;
import com.valratix.saledian.merchant.mappers.LifeCircleAccountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleBankListMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleBankMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleBusinessMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleCashMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleCityMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDiscountMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleDynamicMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleMemberCardMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleProvinceMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRelationMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRoleMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.ProvinceMapper;
import com.valratix.saledian.merchant.mappers.UsersMapper;
import com.valratix.saledian.merchant.mappers.WxUserMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCircleAccount;
import com.valratix.saledian.merchant.model.LifeCircleBank;
import com.valratix.saledian.merchant.model.LifeCircleBankList;
import com.valratix.saledian.merchant.model.LifeCircleBusiness;
import com.valratix.saledian.merchant.model.LifeCircleCash;
import com.valratix.saledian.merchant.model.LifeCircleCity;
import com.valratix.saledian.merchant.model.LifeCircleConsume;
import com.valratix.saledian.merchant.model.LifeCircleDiscount;
import com.valratix.saledian.merchant.model.LifeCircleDynamic;
import com.valratix.saledian.merchant.model.LifeCircleFinance;
import com.valratix.saledian.merchant.model.LifeCircleMemberCard;
import com.valratix.saledian.merchant.model.LifeCircleProvince;
import com.valratix.saledian.merchant.model.LifeCircleRelation;
import com.valratix.saledian.merchant.model.Province;
import com.valratix.saledian.merchant.model.Users;
import com.valratix.saledian.merchant.model.WxUser;
import com.valratix.saledian.merchant.model.example.LifeCircleAccountExample;
import com.valratix.saledian.merchant.model.example.LifeCircleBankExample;
import com.valratix.saledian.merchant.model.example.LifeCircleBankListExample;
import com.valratix.saledian.merchant.model.example.LifeCircleBusinessExample;
import com.valratix.saledian.merchant.model.example.LifeCircleCashExample;
import com.valratix.saledian.merchant.model.example.LifeCircleCityExample;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleDiscountExample;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;
import com.valratix.saledian.merchant.model.example.LifeCircleProvinceExample;
import com.valratix.saledian.merchant.model.example.LifeCircleRelationExample;
import com.valratix.saledian.merchant.model.example.WxUserExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.ArrayListMultimap;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Multimap;
import com.google.common.collect.Ordering;
import com.qiniu.util.Auth;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import javax.annotation.Resource;

import org.apache.commons.lang3.RandomUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.joda.time.format.DateTimeFormatter;
import org.ocpsoft.prettytime.PrettyTime;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

/**
 * 生活圈 基础服务
 *
 */
@Deprecated
@Service
public class LifeCircleService implements ILifeCircleService {

    @Resource
    private LifeCircleDiscountMapper lifeCircleDiscountMapper;
    @Resource
    private LifeCircleAccountMapper lifeCircleAccountMapper;
    @Resource
    private LifeCircleBankMapper lifeCircleBankMapper;
    @Resource
    private LifeCircleFinanceMapper lifeCircleFinanceMapper;
    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;
    @Resource
    private LifeCircleBankListMapper lifeCircleBankListMapper;
    @Resource
    private WxUserMapper wxUserMapper;
    @Resource
    private UsersMapper usersMapper;

    @Resource
    private LifeCircleCashMapper lifeCircleCashMapper;
    @Resource
    private LifeCircleBusinessMapper lifeCircleBusinessMapper;
    
    /**
     * Holds the CashierLogin session stored under each access token; checkLifeCircleStatus reads
     * it to get the merchant token and the user id.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;
    
    /**
     * Maps the numeric role id passed to the order queries onto a RoleType, which decides which
     * store and cashier filters apply.
     */
    @Resource
    private ILifeCircleRoleService  lifeCircleRoleService;
    @Resource
    private LifeCircleStoreMapper lifeCircleStoreMapper;
    @Resource
    private LifeCircleRelationMapper lifeCircleRelationMapper;
    @Resource
    private LifeCircleProvinceMapper lifeCircleProvinceMapper;
    @Resource
    private LifeCircleCityMapper lifeCircleCityMapper;
    @Resource
    private LifeCircleDynamicMapper lifeCircleDynamicMapper;
    @Resource
    private LifeCircleMemberCardMapper lifeCircleMemberCardMapper;
    @Resource
    private ProvinceMapper provinceMapper;
    @Resource
    private IBankService bankService;
    @Resource
    private IMemberService memberService;
    @Resource
    private LifeCircleRoleMapper lifeCircleRoleMapper;
    /**
     * Supplies the balance shown as totalMoney on the home page whenever BankUtil does not report
     * maintenance.
     */
    @Resource
    private ILifeCircleMoneyService lifeCircleMoneyService;

    private static final Logger logger = LoggerFactory.getLogger(LifeCircleService.class);

    /**
     * Returns 1 when at least one discount row exists for the token and 2 when none does;
     * checkLifeCircleStatus uses it as the default isShow value.
     */
    @Override
    public Integer checkIsShow(String token) {

        LifeCircleDiscountExample lifeCircleDiscountExample = new LifeCircleDiscountExample();
        lifeCircleDiscountExample.or().andTokenEqualTo(token);
        List<LifeCircleDiscount> list =lifeCircleDiscountMapper.selectByExample(lifeCircleDiscountExample);
        
        return CommonUtils.isNotEmpty(list)?1:2;
    }

    /**
     * Builds the status map for a session: it resolves the CashierLogin from Redis by access
     * token, then gathers real-name, bank-binding, discount, store-count and platform flags.
     * hasStoreManager and verifyStatus are fixed at 1 and 2. The isShow value from checkIsShow is
     * replaced whenever the hot-reload switch is 1, so the switch takes priority over the discount
     * table.
     */
    @Override
    public HashMap<String, Object> checkLifeCircleStatus(String accessToken,String version) {
        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        CashierLogin cashierLogin = redisTemplate.opsForValue().get(accessToken);
        String token = cashierLogin.getToken().toString();
        // 实名认证的状态
        resultMap.put("realNameStatus", checkRealName(token));
        // realNameStatusType is added only when checkRealName gives a non-zero value; a token with
        // no account row gives 0 and so gets no type entry.
        if(checkRealName(token)!=0){
            resultMap.put("realNameStatusType", checkRealNameType(token));
        }
        
        // Bank binding here is looked up through IBankService by user id, not through the
        // token-keyed bank table that checkBank reads.
        resultMap.put("bankBindStatus", bankService.getBindStatus(cashierLogin.getUid()));
        resultMap.put("hasStoreManager", 1);
        resultMap.put("isShow", checkIsShow(token));
        resultMap.put("verifyStatus", 2);
        
        resultMap.put("moreThanOneStore", checkMoreThanOneStore(token));
        // Read once, so the version gate and the isShow override below both see the same switch
        // value.
        Integer open=SaledianConstant.HOT_RELOAD_CONFIG.isOpen();
        Users users = usersMapper.selectByPrimaryKey(cashierLogin.getUid());
        Byte platform = users.getPlatform();
        // A user whose role id is not 0 reports the platform of its parent user; role id 0 keeps
        // its own. Example: a user with role id 2 and parent id 17 reports user 17's platform.
        if(0!= users.getRoleId()){
            Integer parentId = users.getParentId();
            Users users1 = usersMapper.selectByPrimaryKey(parentId);
            platform = users1.getPlatform();
        }
        resultMap.put("isOpen",0);
        // isOpen stays 0 unless compareVersion ranks the client version above 3.0, so version 3.0
        // itself still gets 0 and only newer clients see the real switch value.
        if (CommonUtils.compareVersion(version, "3.0") > 0) {
        	resultMap.put("isOpen",open);
        }
        resultMap.put("platform",platform);
        // With the switch on, platform 3 forces isShow to 1 and every other platform to 2,
        // whatever checkIsShow found; with the switch off the discount-based value stands.
        if(1 == open){
            if(3 == platform){
                resultMap.put("isShow",1);
            }else{
                resultMap.put("isShow",2);
            }
        }
        return resultMap;
    }

    /**
    * @Description: 是否实名认证
    * @Param: [token]
    * @return: java.lang.Integer
    */
    @Override
    public Integer checkRealName(String token) {

        // Reads every account row for the token but uses only the first; its auth status byte is
        // returned as is, and 0 also stands for no account row, so a stored status of 0 and a
        // missing row look the same to callers.
        LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
        lifeCircleAccountExample.or().andTokenEqualTo(token);
        List<LifeCircleAccount> list =lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
        if(CommonUtils.isEmpty(list)){
            return 0;
        }
        LifeCircleAccount lifeCircleAccount = list.get(0);
        return lifeCircleAccount.getAuthStatus().intValue();
    }

    @Override
    public Integer checkRealNameType(String token) {
        // Same lookup as checkRealName, returning the first account row's type byte, or 0 when the
        // token has no account row.
        LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
        lifeCircleAccountExample.or().andTokenEqualTo(token);
        List<LifeCircleAccount> list =lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
        if(CommonUtils.isEmpty(list)){
            return 0;
        }
        LifeCircleAccount lifeCircleAccount = list.get(0);
        return lifeCircleAccount.getType().intValue();
    }

    /**
    * @Description: 是否绑定银行卡
    * @Param: [token]
    * @return: java.lang.Integer
    */
    @Override
    public Integer checkBank(String token) {

        // Returns the bind status byte of the first bank row for the token, or 0 when there is
        // none; any other rows are ignored.
        LifeCircleBankExample lifeCircleBankExample = new LifeCircleBankExample();
        lifeCircleBankExample.or().andTokenEqualTo(token);
        List<LifeCircleBank> list =lifeCircleBankMapper.selectByExample(lifeCircleBankExample);

        if(CommonUtils.isEmpty(list)){
            return 0;
        }
        LifeCircleBank lifeCircleBank = list.get(0);
        return lifeCircleBank.getBindStatus().intValue();
    }

    /**
    * @Description: 是否有店长升级收钱码
    * @Param: [token]
    * @return: java.lang.Integer
    */
    @Override
    public Integer checkHasStoreManager(String token) {
        // Returns 1 for every token; the token is not read.
        return 1;
    }

    /**
     * Assembles the home-page header for the first WxUser row with this token: logo, contact
     * phone, user name, today's finance sum and the current balance. When no WxUser row matches,
     * the map comes back empty with none of these keys.
     */
    @Override
    public HashMap<String, Object> getLifeCircleHomePage(String token) {

        HashMap<String, Object> resultMap = new HashMap<String, Object>();
        WxUserExample wxUserExample = new WxUserExample();
        wxUserExample.or().andTokenEqualTo(token);
        List<WxUser> selectByExample = wxUserMapper.selectByExample(wxUserExample);
        if(CommonUtils.isNotEmpty(selectByExample)){
            WxUser wxUser = selectByExample.get(0);
            //商家图像
            String headerpic = wxUser.getHeaderpic();

            // Relative image paths get the IMG_COMMONS_URL prefix, while values already starting
            // with http pass through; an empty picture stays empty and trimToEmpty turns null into
            // an empty string.
            if(CommonUtils.isNotEmpty(headerpic) && !headerpic.startsWith("http")){
                headerpic = SaledianConstant.IMG_COMMONS_URL+headerpic;
            }

            resultMap.put("logo", StringUtils.trimToEmpty(headerpic));

            Integer uid = wxUser.getUid();
            //用户信息
            Users users = usersMapper.selectByPrimaryKey(uid);
            //账号信息
            resultMap.put("phone", StringUtils.trimToEmpty(users.getContact()));
            resultMap.put("userName", StringUtils.trimToEmpty(users.getUsername()));
            //今日统计
            HashMap<String, Object> todayTimestamp = TimeUtil.getTodayTimestamp();
            // TimeUtil returns today's bounds keyed startTime and lastTime; both are parsed to
            // Integer epoch seconds for the mapper's range query.
            Integer startTime = new Integer(todayTimestamp.get("startTime").toString());
            Integer endTime = new Integer(todayTimestamp.get("lastTime").toString());
            // getSumToday sums the token's finance rows between the two bounds; a null sum, as
            // when there are no rows, becomes zero through getBigDecimalNullSafe.
            BigDecimal sumByExample =  lifeCircleFinanceMapper.getSumToday(startTime,endTime,token);
            resultMap.put("todaySum", FSUtils.getBigDecimalNullSafe(sumByExample));
            //-----------账户提现--------
            LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
            lifeCircleAccountExample.or().andTokenEqualTo(token);
           //账户信息
           lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
           // During bank maintenance the balance is reported as 0 without calling the money
           // service.
           if(BankUtil.isBankMaintenance()) {
        	   resultMap.put("totalMoney", new BigDecimal("0"));
           }else {
        	   resultMap.put("totalMoney", lifeCircleMoneyService.getCurrentBalance(token));
           }
       }
        return resultMap;
    }

    /**
     * Reads one page of paid consume rows (pay status 1) for the token, newest id first, and maps
     * each to a LifeCircleOrderVo with a millisecond time, the amount including the preferential
     * amount, the pay status and a display type. Store and cashier filters narrow the rows when
     * given.
     */
    @Override
    public List<LifeCircleOrderVo> getOrderList(String token, Integer firstResult, Integer maxResults,Integer storeId,Integer uid,String version) {

    	LifeCircleConsumeExample lifeCircleConsumeExample = new LifeCircleConsumeExample();
    	lifeCircleConsumeExample.setOrderByClause("id desc");
    	
    	// Clients at 3.0 or above see every pay type; older clients get the same filters plus pay
    	// type not equal to 3.
    	if (CommonUtils.compareVersion(version, "3.0") >= 0) {
    		// A non-empty uid adds both the store and cashier conditions, so cashier-level callers
    		// pass the store id too; with only a store id the cashier condition is dropped, and
    		// with neither the whole token is listed.
    		if(CommonUtils.isNotEmpty(uid)){
    			lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1")).andStoreIdEqualTo(storeId).andCashierIdEqualTo(uid);
    		}else if(CommonUtils.isNotEmpty(storeId)){
    			lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1")).andStoreIdEqualTo(storeId);
    		}else{
    			lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1"));
    		}
		} else {
			if(CommonUtils.isNotEmpty(uid)){
				lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1"))
				.andPayTypeNotEqualTo(new Byte("3")).andStoreIdEqualTo(storeId).andCashierIdEqualTo(uid);
			}else if(CommonUtils.isNotEmpty(storeId)){
				lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1"))
				.andStoreIdEqualTo(storeId).andPayTypeNotEqualTo(new Byte("3"));
			}else{
				lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1")).andPayTypeNotEqualTo(new Byte("3"));
			}
		}
    	// PageHelper applies the offset and limit to the next query run on this thread, so this
    	// call has to sit directly before selectByExample; firstResult is a row offset, not a page
    	// number.
    	PageHelper.offsetPage(firstResult, maxResults);
    	List<LifeCircleConsume> consumes = lifeCircleConsumeMapper.selectByExample(lifeCircleConsumeExample);
        List<LifeCircleOrderVo> list = new ArrayList<>();
        for(LifeCircleConsume lifeCircleConsume:consumes){
        	// A null preferential amount counts as 0, and the value is rounded half up to two
        	// places before being added to the order sum price.
        	BigDecimal m = FSUtils.getBigDecimalNullSafe(lifeCircleConsume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP);
        	int type = lifeCircleConsume.getType().intValue();
        	// For 3.0+ clients the raw type is remapped: type 5 becomes 3, any other type becomes
        	// 1, and pay type 3 then overrides both to 2. Example: a row with type 5 and pay type
        	// 3 ends as 2. Older clients get the stored type unchanged.
        	if (CommonUtils.compareVersion(version, "3.0") >= 0) {
        		if (5 == lifeCircleConsume.getType().byteValue()) {
        			type = 3;
				}else {
					type = 1;
				}
        		if (3 == lifeCircleConsume.getPayType().byteValue()) {
					type = 2;
				}
			}
        	// payTime is stored in seconds and multiplied by 1000 for the VO; the amount is order
        	// sum price plus preferential amount rounded half up to two places, e.g. 19.99 plus
        	// 0.50 gives 20.49.
        	LifeCircleOrderVo lifeCircleOrderVo = new LifeCircleOrderVo(lifeCircleConsume
                    .getPayTime().longValue()*1000l,
                    lifeCircleConsume.getOrderSumprice().add(m).setScale(2, RoundingMode.HALF_UP),
            		lifeCircleConsume.getPayStatus().intValue(),type);
        	lifeCircleOrderVo.setOrderNo(lifeCircleConsume.getOrderSn());
            list.add(lifeCircleOrderVo);
        }
        return list;
    }

    /**
     * Groups order VOs by their getYearMonth string into maps holding month and data, optionally
     * adding a noPrintCount per month, and sorts the groups with TimeUtil.timesCompareToYM. Within
     * a group the VOs keep their input order.
     */
    @SuppressWarnings({ "unused", "unchecked", "rawtypes" })
	public List<HashMap<String, Object>> groupVoList(List<LifeCircleOrderVo> vosList, int selectType, HashMap<String, Object> maps) {
        List<HashMap<String, Object>> list = new ArrayList<>();
        // The set keeps each distinct month once; as a HashSet it has no order, which the sort at
        // the end supplies.
        Set<String> type = new HashSet<>();
        for(LifeCircleOrderVo orderVo:vosList){
            type.add(orderVo.getYearMonth());
        }
        for(String string:type){
            HashMap<String, Object> hashMap = new HashMap<>();
            List<LifeCircleOrderVo> voList = new ArrayList<>();
            hashMap.put("month",string);
            
            // Print counts are fetched only when selectType is 1 and a parameter map is supplied;
            // getOrderListByMonth passes 0 and null, so it never enters this branch.
            if(maps != null && selectType ==1){
            	
            	Calendar calendar = Calendar.getInstance();
            	// The month string is completed to its first day at midnight and parsed as
            	// yyyy-MM-dd HH:mm:ss, so months must have a yyyy-MM form for the parse to
            	// succeed.
            	String startTime = string+"-01 00:00:00";
            	SimpleDateFormat dateTimeFormat =new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            	try {
					Date date = dateTimeFormat.parse(startTime);
					// The caller's map is changed in place: startTime and endTime are overwritten
					// for each month before its count query, so after the loop they hold the
					// bounds of whichever month the set yielded last.
					maps.put("startTime",date.getTime()/1000);
					calendar.setTime(date);
				} catch (ParseException e1) {
					e1.printStackTrace();
				}
                // The end bound is one calendar month after the start, in epoch seconds; if
                // parsing threw, the stack trace is printed and the calendar still holds the
                // current time, so endTime becomes one month from now.
                calendar.add(Calendar.MONTH, 1);
                maps.put("endTime",calendar.getTime().getTime()/1000);
                // getOrderListConutByPrintNum receives the whole caller map, so any other filters
                // the caller put in it apply together with the month bounds.
                Integer conut = lifeCircleConsumeMapper.getOrderListConutByPrintNum(maps);
                hashMap.put("noPrintCount", conut);
            }
            // The full input is rescanned for each month, so the work grows with the number of
            // months times the number of orders.
            for(LifeCircleOrderVo orderVo:vosList){
                if(orderVo.getYearMonth().equals(string)){
                    voList.add(orderVo);
                }
            }
            hashMap.put("data",voList);
            list.add(hashMap);
        }
        // The raw Comparator reads each group's month key and leaves the ordering to
        // TimeUtil.timesCompareToYM.
        Collections.sort(list, new Comparator(){
			@Override
			public int compare(Object o1, Object o2) {
				HashMap m1 = (HashMap) o1;
				HashMap m2 = (HashMap) o2;
				int a = TimeUtil.timesCompareToYM(m1.get("month").toString(), m2.get("month").toString());
				return a;
			}
        });
        return list;
    }

    /**
     * Chooses filters from the role: ADMIN sees all of the token's orders, MANAGER one store, and
     * any other role one store and one cashier; the page of orders is then grouped by month.
     * Paging happens before grouping, so a month whose orders span two pages appears on both.
     */
    @Override
    public HashMap<String, Object> getOrderListByMonth(String token, Integer firstResult, Integer maxResults, String roleId, String storeId, Integer uid,String version) {

    	// roleId arrives as a string and is parsed with new Integer, so a non-numeric value throws
    	// NumberFormatException before any query runs.
    	RoleType roleType = lifeCircleRoleService.getRoleTypeByRoleId(new Integer(roleId));
        List<Integer> stores = null;
        List<LifeCircleOrderVo> orderList = null;
        if(RoleType.ADMIN==roleType){
            orderList = getOrderList(token,firstResult,maxResults,null,null,version);
        }else if(RoleType.MANAGER==roleType){
            //店长角色
            orderList = getOrderList(token,firstResult,maxResults,new Integer(storeId),null,version);
        }else{
            //店员角色
            orderList = getOrderList(token,firstResult,maxResults,new Integer(storeId),uid,version);
        }
        // selectType 0 and a null map skip the per-month print counts.
        List<HashMap<String, Object>> groupVoList = groupVoList(orderList,0,null);

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");
        // An empty grouping is replaced by a fresh empty list, so data is never null.
        resultMap.put("data",CommonUtils.isNotEmpty(groupVoList)?groupVoList:new ArrayList<Object>());
        return resultMap;
    }

    /**
     * Looks up the first consume row with the given order number and builds a detail map: amounts,
     * pay time, finance trade number, card data for the xf and cz order kinds, and four discount
     * lines. When no row matches, data stays an empty map while result still reports success.
     */
    @Override
    public HashMap<String, Object> getOrderDetailByOrderNO(String orderNo) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");
        resultMap.put("data",new HashMap<String, Object>());

        LifeCircleConsumeExample lifeCircleConsumeExample = new LifeCircleConsumeExample();
        lifeCircleConsumeExample.or().andOrderSnEqualTo(orderNo);
        List<LifeCircleConsume> list = lifeCircleConsumeMapper.selectByExample(lifeCircleConsumeExample);
        if(CommonUtils.isNotEmpty(list)){
            LifeCircleConsume lifeCircleConsume = list.get(0);
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("orderNo", orderNo);
            // realMoney is order sum price plus the preferential amount (null counted as 0),
            // rounded half up to two places; orderMoney and additionalPrice are the stored values
            // rounded the same way.
            hashMap.put("realMoney", lifeCircleConsume.getOrderSumprice().add(FSUtils.getBigDecimalNullSafe(lifeCircleConsume.getPreferentialAmount())).setScale(2, RoundingMode.HALF_UP));
            hashMap.put("orderMoney", lifeCircleConsume.getOrderPrice().setScale(2, RoundingMode.HALF_UP));
            hashMap.put("additionalPrice", lifeCircleConsume.getAdditionalPrice().setScale(2, RoundingMode.HALF_UP));
            hashMap.put("time", TimeUtil.getDateStrByLong(lifeCircleConsume.getPayTime().toString()));
            LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
            // The finance row is matched by out trade number equal to the order number; tradeNo is
            // added only when such a row exists.
            lifeCircleFinanceExample.or().andOutTradeNoEqualTo(orderNo);
            List<LifeCircleFinance> finances = lifeCircleFinanceMapper.selectByExample(lifeCircleFinanceExample);
            if(CommonUtils.isNotEmpty(finances)){
            	hashMap.put("tradeNo", finances.get(0).getTradeNo());
            }
            //会员卡消费或充值订单
            boolean xf = 3==lifeCircleConsume.getPayType().byteValue(); 
            boolean cz = 5==lifeCircleConsume.getType().byteValue(); 
            if(xf || cz){
	            LifeCircleDynamic dynamic= new LifeCircleDynamic();
	            dynamic.setOrderSn(lifeCircleConsume.getOrderSn());
	            // The order is expected to have a dynamic row here; only the first one with this
	            // order sn is used for the card number and recharge amounts.
	            List<LifeCircleDynamic> select = lifeCircleDynamicMapper.select(dynamic);
	            LifeCircleDynamic dynamic1 = select.get(0);
	            String cardNo = dynamic1.getCardNo();
	            hashMap.put("cardNo", cardNo);
	            if(xf){
		            LifeCircleMemberCard lifeCircleMemberCard = new LifeCircleMemberCard();
		            lifeCircleMemberCard.setCardNo(cardNo);
		            // For xf orders the balance is the member card's total amount, read from the
		            // first card row with that card number.
		            LifeCircleMemberCard m = lifeCircleMemberCardMapper.select(lifeCircleMemberCard).get(0);
		            hashMap.put("balance", m.getTotalAmount());
	            }
	            if(cz){
	            	// For cz orders realRecharge adds the dynamic row's total, additional and
	            	// rechargeact amounts, e.g. 100 + 10 + 5 gives 115.00.
	            	hashMap.put("realRecharge", dynamic1.getTotalAmount().add(dynamic1.getAdditionalAmount())
	            			.add(dynamic1.getRechargeactAmount())
	            			.setScale(2, RoundingMode.HALF_UP));
	            }
            }
            //组装优惠信息
            HashMap<String, Object> map = new HashMap<>();
            // The discount rate is written into the label as stored, so a rate of 8.5 gives
            // 商家优惠8.5折.
            map.put("type", "商家优惠"+lifeCircleConsume.getDiscount()+"折");
            // The store discount is the negated gap between the order price and what was charged,
            // after taking out the wiped amount and the preferential amount: -((orderPrice -
            // autowipingzero - orderSumprice) - preferentialAmount). Example: 100.00 - 0.50 -
            // 89.00 - 1.00 = 9.50, shown as -9.50.
            BigDecimal storeMoney = new BigDecimal("0").subtract((lifeCircleConsume.getOrderPrice().subtract(lifeCircleConsume.getAutowipingzero()).subtract(lifeCircleConsume.getOrderSumprice())).subtract(FSUtils.getBigDecimalNullSafe(lifeCircleConsume.getPreferentialAmount()))).setScale(2, RoundingMode.HALF_UP);
            map.put("money", storeMoney);

            HashMap<String, Object> hashMap2 = new HashMap<>();
            hashMap2.put("type", "交易抹零");
            // The wiped amount is shown negated, so 0.50 becomes -0.50.
            BigDecimal zeroMoney = new BigDecimal("0").subtract(lifeCircleConsume.getAutowipingzero()).setScale(2, RoundingMode.HALF_UP);
            hashMap2.put("money", zeroMoney);

            HashMap<String, Object> hashMap3 = new HashMap<>();
            hashMap3.put("type", "微信支付立减优惠");
            BigDecimal couponFee = lifeCircleConsume.getCouponFee();
            // A missing coupon fee gives 0; otherwise the fee is negated and rounded half up to
            // two places.
            BigDecimal wxRandom = CommonUtils.isEmpty(couponFee)?new BigDecimal("0"):new BigDecimal("0").subtract(couponFee).setScale(2,RoundingMode.HALF_UP);
            hashMap3.put("money", wxRandom);
            HashMap<String, Object> hashMap4 = new HashMap<>();
            hashMap4.put("type", "友店随机立减优惠");
            // The preferential amount, null counted as 0, is rounded and then negated, so 1.00
            // becomes -1.00.
            BigDecimal saleDianRandom = new BigDecimal("0").subtract(FSUtils.getBigDecimalNullSafe(lifeCircleConsume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP));
            hashMap4.put("money", saleDianRandom);
            // For cz orders every discount line is reset to 0 after being computed.
            if(cz){
            	map.put("money", new BigDecimal("0"));
            	hashMap2.put("money", new BigDecimal("0"));
            	hashMap3.put("money", new BigDecimal("0"));
            	hashMap4.put("money", new BigDecimal("0"));
            }

            List<HashMap<String, Object>> lists = new ArrayList<>();
            lists.add(map);
            lists.add(hashMap2);
            lists.add(hashMap3);
            lists.add(hashMap4);

            // The comparator returns 1 whenever the first entry's money is zero and -1 otherwise,
            // without looking at the second entry's money.
            Collections.sort(lists, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    return new BigDecimal(o1.get("money").toString()).compareTo(new BigDecimal(0))==0?1:-1;
                }
            });

            hashMap.put("status", lifeCircleConsume.getPayStatus());
            hashMap.put("preferentialInfo", lists);
            // preferentialMoney adds the four local values, e.g. -9.50 - 0.50 + 0 - 1.00 = -11.00;
            // those locals are not zeroed for cz orders, and the branch below sets the total to 0
            // for them.
            hashMap.put("preferentialMoney", wxRandom.add(storeMoney).add(zeroMoney).add(saleDianRandom).setScale(2, RoundingMode.HALF_UP));
            if(cz){
            	hashMap.put("preferentialMoney", new BigDecimal("0"));
            }

            resultMap.put("data", hashMap);
        }

        return resultMap;
    }

    /**
     * Finds one page of paid orders whose order sn contains orderNo, with the same role and
     * version rules as getOrderListByMonth, and returns them as a flat list of VOs rather than
     * grouped by month.
     */
    @Override
    public HashMap<String, Object> searchOrderList(String orderNo, String token, Integer firstResult, Integer maxResults, String roleId, String storeId, Integer uid,String version) {

        RoleType roleType = lifeCircleRoleService.getRoleTypeByRoleId(new Integer(roleId));

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");
        resultMap.put("data",new ArrayList<>());
        LifeCircleConsumeExample lifeCircleConsumeExample = new LifeCircleConsumeExample();
        lifeCircleConsumeExample.setOrderByClause(" id desc");
        List<LifeCircleOrderVo> orderList = null;
        
        // 3.0+ clients include pay type 3 and older ones exclude it; MANAGER adds a store filter,
        // and any role other than ADMIN and MANAGER adds both store and cashier filters.
        if (CommonUtils.compareVersion(version, "3.0") >= 0) {
        	if(RoleType.ADMIN == roleType){
                // orderNo is wrapped in % on both sides, so any sn containing it matches; an empty
                // orderNo matches every paid order in scope.
                lifeCircleConsumeExample.or().andTokenEqualTo(token).andOrderSnLike("%"+orderNo+"%").andPayStatusEqualTo(new Byte("1"));
            }else if(RoleType.MANAGER == roleType){
                //店长角色
                lifeCircleConsumeExample.or().andTokenEqualTo(token).andOrderSnLike("%"+orderNo+"%").andPayStatusEqualTo(new Byte("1")).andStoreIdEqualTo(new Integer(storeId));
            }else{
                //店员角色
                lifeCircleConsumeExample.or().andTokenEqualTo(token).andOrderSnLike("%"+orderNo+"%").andPayStatusEqualTo(new Byte("1")).andStoreIdEqualTo(new Integer(storeId)).andCashierIdEqualTo(uid);
            }
		} else {
			if(RoleType.ADMIN == roleType){
				lifeCircleConsumeExample.or().andTokenEqualTo(token).andOrderSnLike("%"+orderNo+"%").andPayStatusEqualTo(new Byte("1")).andPayTypeNotEqualTo(new Byte("3"));
			}else if(RoleType.MANAGER == roleType){
				//店长角色
				lifeCircleConsumeExample.or().andTokenEqualTo(token).andOrderSnLike("%"+orderNo+"%").andPayStatusEqualTo(new Byte("1")).andPayTypeNotEqualTo(new Byte("3")).andStoreIdEqualTo(new Integer(storeId));
			}else{
				//店员角色
				lifeCircleConsumeExample.or().andTokenEqualTo(token).andOrderSnLike("%"+orderNo+"%").andPayStatusEqualTo(new Byte("1")).andStoreIdEqualTo(new Integer(storeId)).andPayTypeNotEqualTo(new Byte("3")).andCashierIdEqualTo(uid);
			}
		}
        // Must directly precede the select, because PageHelper attaches to the next query on the
        // thread.
        PageHelper.offsetPage(firstResult, maxResults);
		List<LifeCircleConsume> list = lifeCircleConsumeMapper.selectByExample(lifeCircleConsumeExample);

        List<LifeCircleOrderVo> vos = new ArrayList<>();
        for(LifeCircleConsume lifeCircleConsume:list){

            BigDecimal m = FSUtils.getBigDecimalNullSafe(lifeCircleConsume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP);
            int type = lifeCircleConsume.getType().intValue();
            if (CommonUtils.compareVersion(version, "3.0") >= 0) {
        		if (5 == lifeCircleConsume.getType().byteValue()) {
        			type = 3;
				}else {
					type = 1;
				}
        		if (3 == lifeCircleConsume.getPayType().byteValue()) {
					type = 2;
				}
			}
            // Same type remapping as getOrderList, but the amount is sum price plus the rounded
            // preferential amount without a final setScale, so its scale follows the larger of the
            // two.
            LifeCircleOrderVo vo = new LifeCircleOrderVo(lifeCircleConsume
                    .getPayTime().longValue()*1000l, lifeCircleConsume.getOrderSumprice().add(m), lifeCircleConsume.getPayStatus().intValue(),type);
            vo.setOrderNo(lifeCircleConsume.getOrderSn());
            vos.add(vo);
        }
        resultMap.put("data", vos);

        return resultMap;
    }


    /**
     * Lists the token's cash rows newest first, one page at a time, showing serial number, status,
     * negated amount and a time string.
     */
    @Override
    public HashMap<String, Object> getCashList(String token, Integer firstResult, Integer maxResults,String version) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");

        LifeCircleCashExample lifeCircleCashExample = new LifeCircleCashExample();
        // Paging here comes from the example's firstResult and maxResults rather than from
        // PageHelper.
        lifeCircleCashExample.setFirstResult(firstResult);
        lifeCircleCashExample.setMaxResults(maxResults);
        lifeCircleCashExample.setOrderByClause("id desc");
        lifeCircleCashExample.or().andTokenEqualTo(token);
        List<HashMap<String, Object>> list = new ArrayList<>();
        List<LifeCircleCash> selectByExample = lifeCircleCashMapper.selectByExample(lifeCircleCashExample);
        for(LifeCircleCash lifeCircleCash:selectByExample){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("withdrawNo", lifeCircleCash.getSerialNumber());
            int status = lifeCircleCash.getStatus().intValue();
            // For clients that compareVersion ranks below 2.2, status 3 is reported as 2; other
            // statuses pass through.
            if(CommonUtils.compareVersion(version, "2.2")<0){
            	if(3==status){
            		status = 2;
            	}
            }
            hashMap.put("status",status);
            // The amount is rounded to two places and prefixed with a minus sign as text, so 50
            // becomes -50.00.
            hashMap.put("withdrawMoney", "-" + FSUtils.getBigDecimalNullSafe(lifeCircleCash.getCashAmount().setScale(2, RoundingMode.HALF_UP)).toString());

            Integer createTime = lifeCircleCash.getCreateTime();
            // createTime is in seconds; rows created within the last hour (3,600,000 ms) get a
            // relative Chinese phrase from PrettyTime with spaces removed, and older rows get the
            // absolute string from TimeUtil. Example: a row made 20 minutes ago gets the relative
            // form, one made two hours ago the absolute one.
            if(System.currentTimeMillis()-createTime.longValue()*1000l <= 60*60*1000l){

                PrettyTime prettyTime = new PrettyTime(new Locale("zh"));
                String replace = prettyTime.format(new Date(createTime.longValue() * 1000l)).replace(" ", "");
                // PrettyTime's phrase for a moment just past is replaced by 刚刚.
                if(replace.equals("片刻之前")){
                    replace = "刚刚";
                }
                hashMap.put("time",replace);
            }else{
                hashMap.put("time",TimeUtil.getDateStrByLong(createTime.toString()));
            }
            list.add(hashMap);
        }

        resultMap.put("data", list);
        return resultMap;
    }

    /**
     * Returns the cash row matching both token and serial number; if several match, each one
     * overwrites data and the last read wins, and if none match data stays an empty map.
     */
    @Override
    public HashMap<String, Object> getCashDetail(String token, String tradeNo,String version) {

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");
        resultMap.put("data",new HashMap<String, Object>());

        LifeCircleCashExample lifeCircleCashExample = new LifeCircleCashExample();
        lifeCircleCashExample.or().andTokenEqualTo(token).andSerialNumberEqualTo(tradeNo);

        List<LifeCircleCash> selectByExample = lifeCircleCashMapper.selectByExample(lifeCircleCashExample);
        for(LifeCircleCash lifeCircleCash:selectByExample){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("withdrawNo", lifeCircleCash.getSerialNumber());
            int status = lifeCircleCash.getStatus().intValue();
            if(CommonUtils.compareVersion(version, "2.2")<0){
            	if(3==status){
            		status = 2;
            	}
            }
            hashMap.put("status",status);
            hashMap.put("withdrawMoney", FSUtils.getBigDecimalNullSafe(lifeCircleCash.getCashAmount().setScale(2, RoundingMode.HALF_UP)).toString());
            hashMap.put("time",TimeUtil.getDateStrByLong(lifeCircleCash.getCreateTime().toString()));
            // The account label is the bank name followed by the card number's last four
            // characters in parentheses, e.g. a card ending 6789 gives BankName(6789).
            hashMap.put("account",lifeCircleCash.getCardBank()+"("+StringUtils.substring(lifeCircleCash.getCardNo(),lifeCircleCash.getCardNo().length()-4)+")");
            // accountBalance is the balance stored on the cash row when it was created, not a live
            // figure.
            hashMap.put("accountBalance",lifeCircleCash.getBalance().setScale(2, RoundingMode.HALF_UP).toString());
            resultMap.put("data", hashMap);
        }
        return resultMap;
    }

    /**
     * Computes the most that can be cashed out: the token's finance total net of rounded poundage
     * for rows created before today's start, minus the cash amounts of rows in status 0 or 1.
     * Today's finance rows are left out. Example: 500.00 earned before today and 120.00 already
     * requested gives 380.00.
     */
    @Override
    public BigDecimal getCashMoneyMax(String token) {
        HashMap<String, Object> todayTimestamp = TimeUtil.getTodayTimestamp();
        Integer startTime = new Integer(todayTimestamp.get("startTime").toString());


        //今日之前的流水
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        // The sum column is a raw SQL expression handed to the mapper; poundage is rounded to two
        // places per row before it is subtracted.
        lifeCircleFinanceExample.setSumColumn("total_fee - ROUND(poundage, 2)");
        lifeCircleFinanceExample.or().andTokenEqualTo(token).andCreateTimeLessThan(startTime);
        BigDecimal financeMoney = FSUtils.getBigDecimalNullSafe(lifeCircleFinanceMapper.getSumByExample(lifeCircleFinanceExample));

        // 提现记录
        LifeCircleCashExample lifeCircleCashExample = new LifeCircleCashExample();
        lifeCircleCashExample.setSumColumn("cash_amount");
        // Only cash rows in status 0 or 1 are subtracted; rows in any other status do not lower
        // the limit.
        lifeCircleCashExample.or().andTokenEqualTo(token).andStatusIn(Lists.newArrayList(new Byte("0"),new Byte("1")));
        BigDecimal cashMoney = FSUtils.getBigDecimalNullSafe(lifeCircleCashMapper.getSumByExampl(lifeCircleCashExample));

        // The result is negative when the counted cash rows exceed the earlier finance total;
        // cachManager then rejects every amount at or above the minimum.
        BigDecimal decimal = financeMoney.subtract(cashMoney).setScale(2, RoundingMode.HALF_UP);
        return decimal;
    }

    /**
     * Prepares the cash-out form: minimum from CASH_MIN_MONEY, maximum from getCashMoneyMax, the
     * masked card and holder name, the cash time text, the all-time net finance total and the sum
     * of status-1 cash rows.
     */
    @Override
    public HashMap<String, Object> getCashPre(String token) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");
        //最小提现金额和最大提现金额
        BigDecimal min = SaledianConstant.CASH_MIN_MONEY.setScale(2, RoundingMode.HALF_UP);
        BigDecimal max = getCashMoneyMax(token).setScale(2, RoundingMode.HALF_UP);

        HashMap<String, Object> hashMap = new HashMap<>();
        hashMap.put("minMoney",min);
        hashMap.put("maxMoney",max);
        // cardNo and name default to empty strings so both keys exist when the token has no bank
        // row.
        hashMap.put("cardNo","");
        hashMap.put("name","");

        LifeCircleBankExample lifeCircleBankExample = new LifeCircleBankExample();
        lifeCircleBankExample.or().andTokenEqualTo(token);
        List<LifeCircleBank> list = lifeCircleBankMapper.selectByExample(lifeCircleBankExample);
        // Each bank row overwrites the card label and, through its account lookup, the name, so
        // with several rows the last one wins.
        for(LifeCircleBank lifeCircleBank:list){
            String cardNo = lifeCircleBank.getCardNo();
            hashMap.put("cardNo",lifeCircleBank.getBankName()+"("+StringUtils.substring(cardNo,cardNo.length()-4)+")");

            LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
            lifeCircleAccountExample.or().andUidEqualTo(lifeCircleBank.getUid()).andTokenEqualTo(token);
            List<LifeCircleAccount> selectByExample = lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
            for(LifeCircleAccount lifeCircleAccount:selectByExample){
                // The holder name keeps all but its first character behind a leading asterisk, so
                // a three-character name XYZ becomes *YZ.
                hashMap.put("name","*"+lifeCircleAccount.getAccountName().substring(1));
            }
        }


        //设置提现时间
        hashMap.put("cashTime", TimeUtil.getCashTime());

        //获取流水总额
        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        // Unlike getCashMoneyMax, this total has no time bound and includes today's rows.
        lifeCircleFinanceExample.or().andTokenEqualTo(token);
        lifeCircleFinanceExample.setSumColumn("total_fee - ROUND(poundage, 2)");
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(lifeCircleFinanceExample);
        hashMap.put("totalMoney",FSUtils.getBigDecimalNullSafe(sumByExample));

        //获取已提现的金额
        LifeCircleCashExample lifeCircleCashExample = new LifeCircleCashExample();
        lifeCircleCashExample.setSumColumn("cash_amount");
        // totalBalance sums only status-1 cash rows, whereas the maximum also subtracts status 0.
        lifeCircleCashExample.or().andTokenEqualTo(token).andStatusEqualTo(new Byte("1"));
        BigDecimal sumByExampl = lifeCircleCashMapper.getSumByExampl(lifeCircleCashExample);
        hashMap.put("totalBalance",FSUtils.getBigDecimalNullSafe(sumByExampl));

        resultMap.put("data", hashMap);
        return resultMap;
    }

    /**
     * Creates a pending cash-out request after checks in a fixed order: permission, minimum,
     * maximum, password. Any failed check returns before a row is written. On success the row
     * carries the bank and account details, a computed balance and a new serial number, with
     * status 0.
     */
    @Override
    public HashMap<String, Object> cachManager(String token, String money, String password, Integer uid) {

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg","请求失败");

        // A permission failure returns a separate map with its own result code, not the prefilled
        // failure map.
        if(!checkCashPermission(token)){
            HashMap<String, Object> map = new HashMap<>();
            map.put("result", SaledianConstant.RESPONSE_PERMISSION_ERROR_CODE);
            map.put("msg","权限不足");
            return map;
        }

        //最小提现金额和最大提现金额
        BigDecimal min = SaledianConstant.CASH_MIN_MONEY.setScale(2, RoundingMode.HALF_UP);
        // The maximum is recomputed on every request, so it already reflects cash rows inserted by
        // earlier calls.
        BigDecimal max = getCashMoneyMax(token).setScale(2, RoundingMode.HALF_UP);

        // money must be a parsable decimal string; it is rounded half up to two places before both
        // comparisons, so 10.005 is checked as 10.01.
        BigDecimal m = new BigDecimal(money).setScale(2, RoundingMode.HALF_UP);
        if(m.compareTo(min)==-1){
            resultMap.put("msg","提现金额小于最低提现金额！");
            return resultMap;
        }
        // Amounts equal to the minimum or the maximum pass; only strictly smaller or larger ones
        // fail.
        if(m.compareTo(max)==1){
            resultMap.put("msg","提现金额大于最大提现金额");
            return resultMap;
        }
        // The password is compared with equals against what getPasswordById returns, so it has to
        // arrive in the same form as stored.
        String passwordById = usersMapper.getPasswordById(uid);
        if(!password.equals(passwordById)){
            resultMap.put("msg","密码错误！");
            return resultMap;
        }

        LifeCircleBankExample lifeCircleBankExample = new LifeCircleBankExample();
        lifeCircleBankExample.or().andTokenEqualTo(token);
        List<LifeCircleBank> selectByExample = lifeCircleBankMapper.selectByExample(lifeCircleBankExample);
        // Only the first bank row and the first account row for the token are used; the permission
        // check has already required a bank row with bind status 2.
        LifeCircleBank bank = selectByExample.get(0);

        LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
        lifeCircleAccountExample.or().andTokenEqualTo(token);
        List<LifeCircleAccount> selectByExample2 = lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
        LifeCircleAccount account = selectByExample2.get(0);


        LifeCircleCash cash = new LifeCircleCash();
        cash.setAccountName(account.getAccountName());
        //提现后的账户余额
        cash.setBalance(account.getTotalAmount().subtract(m).setScale(2, RoundingMode.HALF_UP));

        // Bank charges and bank rate are both recorded as zero.
        BigDecimal bankCharges = new BigDecimal("0");
        cash.setBankCharges(bankCharges);
        cash.setBankRate(bankCharges);
        cash.setBranchId(bank.getBranchId());
        cash.setBranchName(bank.getBranchName());
        cash.setCardBank(bank.getBankName());
        cash.setCardNo(bank.getCardNo());
        cash.setCashAmount(m);
        cash.setCashType(new Byte("1"));
        cash.setCreateTime(new Integer(TimeUtil.getNowTime()+""));
        //产生订单号
        String serialNumber = DateUtil.formatDate(new java.util.Date(),"yyyyMMddHHmmss")+ RandomUtils.nextLong( 100000,999999);
        cash.setSerialNumber(serialNumber);
        cash.setToken(token);
        cash.setUid(uid);
        // Status 0 is one of the two states getCashMoneyMax subtracts, so this request lowers the
        // next maximum at once.
        cash.setStatus(new Byte("0"));
        int insertSelective = lifeCircleCashMapper.insertSelective(cash);
        // Success is reported only when the insert affects at least one row; otherwise the
        // prefilled failure result and message are returned.
        if(insertSelective>0){
            resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg","提现成功，请耐心等待!");
        }

        return resultMap;
    }

    /**
     * Grants cash-out only when no account row for the token has an auth status other than 2 and
     * at least one bank row has bind status 2.
     */
    @Override
    public boolean checkCashPermission(String token){
        LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
        lifeCircleAccountExample.or().andTokenEqualTo(token);
        List<LifeCircleAccount> accounts = lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
        // Any account with an auth status other than 2 denies at once; a token with no account
        // rows passes this loop and is decided by the bank rows.
        for(LifeCircleAccount lifeCircleAccount :accounts){
            Byte authStatus = lifeCircleAccount.getAuthStatus();
            if(2!=authStatus.intValue()){
                return false;
            }
        }

        LifeCircleBankExample lifeCircleBankExample = new LifeCircleBankExample();
        lifeCircleBankExample.or().andTokenEqualTo(token);
        List<LifeCircleBank> selectByExample = lifeCircleBankMapper.selectByExample(lifeCircleBankExample);
        // The first bank row with bind status 2 grants; if none has it, the method falls through
        // to false.
        for(LifeCircleBank lifeCircleBank:selectByExample){
            Byte bindStatus = lifeCircleBank.getBindStatus();
            //绑定成功
            if(2==bindStatus.intValue()){
               return true;
            }
        }

        return false;
    }

    /**
    * @Description: 营业资质审核状态，无账户时为0
    * @Param: [token]
    * @return: java.lang.Integer
    */
    @Override
    public Integer checkAuthenticate(String token) {
        // Only the first account row's verify status is returned when several rows share the
        // token.
        LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
        lifeCircleAccountExample.or().andTokenEqualTo(token);
        List<LifeCircleAccount> list =lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
        if(CommonUtils.isEmpty(list)){
            return 0;
        }
        LifeCircleAccount lifeCircleAccount = list.get(0);
        return lifeCircleAccount.getVerifyStatus().intValue();
    }


    /**
     * Returns the bound card's display data: bank, branch, city and province codes and names,
     * colour, signed logo URLs and the card's last four digits. data is an empty map when there is
     * no bank row.
     */
    @Override
    public HashMap<String, Object> getBankList(String token) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");

        HashMap<String, Object> hashMap = new HashMap<>();
        resultMap.put("data",hashMap);

        LifeCircleBankExample lifeCircleBankExample = new LifeCircleBankExample();
        lifeCircleBankExample.or().andTokenEqualTo(token);

        // A Qiniu Auth built from the configured access and secret keys signs the logo URLs below.
        Auth auth = Auth.create(SaledianConstant.QINIU_AK, SaledianConstant.QINIU_SK);

        List<LifeCircleBank> selectByExample = lifeCircleBankMapper.selectByExample(lifeCircleBankExample);
        for(LifeCircleBank lifeCircleBank:selectByExample){
            int intValue = lifeCircleBank.getBindStatus().intValue();
            Integer bankId = lifeCircleBank.getBankId();
            // A bank row with bind status 0 or no bank id makes the method return at once with a
            // new empty data map, skipping any later rows.
            if(0==intValue || CommonUtils.isEmpty(bankId)){
                resultMap.put("data",Maps.newHashMap());
                return resultMap;
            }
            LifeCircleBankListExample lifeCircleBankListExample = new LifeCircleBankListExample();
            // The bank catalogue row is matched by the bank id stored on the bank row; without a
            // match, data stays the empty map.
            lifeCircleBankListExample.or().andIdEqualTo(bankId);
            List<LifeCircleBankList> selectByExample2 = lifeCircleBankListMapper.selectByExample(lifeCircleBankListExample);

            for(LifeCircleBankList lifeCircleBankList:selectByExample2){

                String bgColor = lifeCircleBankList.getBgColor();
                String bigLogo = lifeCircleBankList.getBigLogo();
                String littleLogo = lifeCircleBankList.getLittleLogo();

                // Missing colour or logo values fall back to the configured defaults.
                bgColor = CommonUtils.isEmpty(bgColor)? SaledianConstant.BANK_BCOLOR_DEFAULT:bgColor;
                bigLogo = CommonUtils.isEmpty(bigLogo)? SaledianConstant.BANK_LOGO_BIG_DEFAULT:bigLogo;
                littleLogo = CommonUtils.isEmpty(littleLogo)? SaledianConstant.BANK_LOGO_LITTLE_DEFAULT:littleLogo;

                hashMap.put("bankId",lifeCircleBank.getBankId().intValue());
                hashMap.put("bankName",lifeCircleBank.getBankName());
                hashMap.put("branchId",lifeCircleBank.getBranchId());
                hashMap.put("branchName",lifeCircleBank.getBranchName());
                hashMap.put("cityId",lifeCircleBank.getCity());
                hashMap.put("provinceId",lifeCircleBank.getProvince());
                LifeCircleProvinceExample lifeCircleProvinceExample = new LifeCircleProvinceExample();
                // Province and city names come from the first catalogue row matching the stored
                // codes, so both codes are expected to have a matching row.
                lifeCircleProvinceExample.or().andCodeEqualTo(lifeCircleBank.getProvince());
                List<LifeCircleProvince> selectByExample3 = lifeCircleProvinceMapper.selectByExample(lifeCircleProvinceExample);

                hashMap.put("provinceName",selectByExample3.get(0).getTitle());

                LifeCircleCityExample lifeCircleCityExample = new LifeCircleCityExample();
                lifeCircleCityExample.or().andAreaCodeEqualTo(lifeCircleBank.getCity());
                List<LifeCircleCity> selectByExample4 = lifeCircleCityMapper.selectByExample(lifeCircleCityExample);

                hashMap.put("cityName",selectByExample4.get(0).getTitle());

                hashMap.put("bgColor",bgColor);
                // Logo paths are prefixed with IMG_URL and turned into signed private download
                // URLs by Auth.privateDownloadUrl.
                hashMap.put("bigLogo",auth.privateDownloadUrl(SaledianConstant.IMG_URL+bigLogo));
                hashMap.put("littleLogo",auth.privateDownloadUrl(SaledianConstant.IMG_URL+littleLogo));
                String bankName = lifeCircleBank.getBankName();
                String cardNo = lifeCircleBank.getCardNo();
                // bankNo keeps only the last four characters of the card number.
                hashMap.put("bankNo",StringUtils.substring(cardNo,cardNo.length()-4));
                hashMap.put("bankName",bankName);
                hashMap.put("cardType","储蓄卡");
                resultMap.put("data", hashMap);
            }
        }
        return resultMap;
    }

    /**
     * Returns masked real-name data from the first account row for the token; with no row the
     * prefilled failure result and message stand.
     */
    @Override
    public HashMap<String, Object> getRealNameInfo(String token) {

        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg","帐户尚未实名认证");

        LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
        lifeCircleAccountExample.or().andTokenEqualTo(token);
        List<LifeCircleAccount> list = lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
        if(CommonUtils.isNotEmpty(list)){
            LifeCircleAccount lifeCircleAccount = list.get(0);
            logger.info("******子账户信息：  lifeCircleAccount={}", JSON.toJSONString(lifeCircleAccount));
            if(CommonUtils.isNotEmpty(lifeCircleAccount)){
                HashMap<String, Object> date = new HashMap<>();
                String accountName = lifeCircleAccount.getAccountName();
                logger.info("******账户名：  accountName={}", accountName);
                // The name keeps all but its first character after an asterisk.
                date.put("realName", "*"+accountName.substring(1));
                //手机号
                String mobile = lifeCircleAccount.getMobile();
                if(StringUtils.isNotBlank(mobile)){
                	// A non-blank mobile shows its first three characters, seven asterisks and its
                	// last character, so abcdefghijk becomes abc*******k.
                	date.put("phone", mobile.substring(0, 3) +"*******"+mobile.charAt(mobile.length()-1));
                }else{
                	date.put("phone", "");
                }
                
                String idcard = lifeCircleAccount.getIdcard();
                // The ID number shows its first four characters, thirteen asterisks and its last
                // character; the account row is expected to carry an ID number of at least four
                // characters here.
                idcard = idcard.substring(0,4)+"*************"+idcard.charAt(idcard.length()-1);
                date.put("idCard", idcard);
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","获取实名认证信息成功！");
                resultMap.put("data", date);

                return resultMap;
            }
        }
        return resultMap;
    }

    /**
     * Returns masked licence data from the first account row when it has a licence id; otherwise
     * the prefilled failure result stands.
     */
    @Override
    public HashMap<String, Object> getVerifyInfo(String token) {
        HashMap<String, Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg","帐户尚未营业资质认证！");

        LifeCircleAccountExample lifeCircleAccountExample = new LifeCircleAccountExample();
        lifeCircleAccountExample.or().andTokenEqualTo(token);
        List<LifeCircleAccount> list = lifeCircleAccountMapper.selectByExample(lifeCircleAccountExample);
        if(CommonUtils.isNotEmpty(list)){
            LifeCircleAccount lifeCircleAccount = list.get(0);
            if(CommonUtils.isNotEmpty(lifeCircleAccount) && CommonUtils.isNotEmpty(lifeCircleAccount.getLicenseid())){
                HashMap<String, Object> date = new HashMap<>();
                String licenseid = lifeCircleAccount.getLicenseid();
                // The licence number shows its first character, fourteen asterisks and its last
                // character.
                date.put("licenseNo", licenseid.substring(0,1)+"**************"+licenseid.charAt(licenseid.length()-1));

                date.put("licenseName", lifeCircleAccount.getLicensename());

                Short licenseround = lifeCircleAccount.getLicenseround();

                LifeCircleBusinessExample lifeCircleBusinessExample = new LifeCircleBusinessExample();
                // licenseround is used as the id of a business row whose scope text becomes
                // licenseRound; an unknown id gives an empty string.
                lifeCircleBusinessExample.or().andIdEqualTo(licenseround.intValue());
                List<LifeCircleBusiness> selectByExample = lifeCircleBusinessMapper.selectByExample(lifeCircleBusinessExample);
                String scope = CommonUtils.isNotEmpty(selectByExample)?selectByExample.get(0).getBusinessScope():"";
                date.put("licenseRound", scope);
                resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
                resultMap.put("msg","获取营业认证信息成功！");
                resultMap.put("data", date);

                return resultMap;
            }
        }
        return resultMap;
    }

    @Override
    public Integer checkMoreThanOneStore(String token) {
        Long countByToken = lifeCircleStoreMapper.getCountByToken(token);
        // Returns 1 when the token owns more than one store, and 0 for one, none, or a null count.
        return CommonUtils.isEmpty(countByToken)?0:(countByToken.intValue()>1?1:0);
    }

    /**
     * Lists the token's stores that have no discount yet and do have a city name, grouped by city,
     * each with a display name that appends the branch name in parentheses.
     */
    @Override
    public List<HashMap<String, Object>> getDiscoutableStoreList(String token) {
        List<HashMap<String,Object>> lifeCircleStoreByToken = lifeCircleStoreMapper.getLifeCircleStoreByToken(token);
        List<Integer> storeIds = lifeCircleStoreMapper.getLifeCircleDiscountStoreByToken(token);
        Set<String> citySet = new HashSet<>();
        // Entries are removed while the list is walked by index; the i-- after each removal keeps
        // the next element from being skipped.
        for (int i=0; i<lifeCircleStoreByToken.size(); i++){
            HashMap<String,Object> hashMap = lifeCircleStoreByToken.get(i);
            // Each map's id value is parsed to Integer and matched against the store ids the
            // discount query returned.
            if(storeIds.contains(new Integer(hashMap.get("id").toString()))){
                lifeCircleStoreByToken.remove(i);
                i--;
                continue;
            }
            Object object = hashMap.get("cityName");
            if(CommonUtils.isNotEmpty(object)){
                citySet.add(object.toString());
            }else{
                // Stores without a city name are dropped, since the output is grouped by city.
                lifeCircleStoreByToken.remove(i);
                i--;
                continue;
            }
        }
        List<HashMap<String, Object>> list = new ArrayList<>();
        // citySet is a HashSet, so the city groups come out in no set order.
        for(String city:citySet){
            HashMap<String, Object> map = new HashMap<>();
            map.put("city", city);
            List<HashMap<String, Object>> ll = new ArrayList<>();
            for(HashMap<String,Object> hashMap:lifeCircleStoreByToken){

                String cityName = hashMap.get("cityName").toString();
                if(city.equals(cityName)){
                    HashMap<String, Object> tt = new HashMap<>();
                    tt.put("id", hashMap.get("id"));
                    String storeName = hashMap.get("storeName").toString();
                    // A non-empty branch name turns StoreName into StoreName(BranchName).
                    if(CommonUtils.isNotEmpty(hashMap.get("branchName"))){
                        String branchName = hashMap.get("branchName").toString();
                        storeName = storeName+"("+branchName+")";
                    }
                    tt.put("name", storeName);
                    ll.add(tt);
                }
            }
            map.put("data", ll);
            list.add(map);
        }
        return list;
    }

    /**
     * Returns one page of the token's discounts, higher shelves status first then newest id, each
     * with rate, times, limits, usage count, its stores and a computed status.
     */
    @Override
    public List<HashMap<String, Object>> getDiscountList(String token,Integer firstResult,Integer maxResults) {
        LifeCircleDiscountExample lifeCircleDiscountExample = new LifeCircleDiscountExample();
        // Paging uses the example's firstResult and maxResults.
        lifeCircleDiscountExample.setFirstResult(firstResult);
        lifeCircleDiscountExample.setMaxResults(maxResults);
        lifeCircleDiscountExample.setOrderByClause(" shelves_status DESC, id DESC");
        lifeCircleDiscountExample.or().andTokenEqualTo(token);
        List<LifeCircleDiscount> list = lifeCircleDiscountMapper.selectByExample(lifeCircleDiscountExample);
        ArrayList<HashMap<String, Object>> al = Lists.newArrayList();
        for(LifeCircleDiscount lifeCircleDiscount:list){
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("discount", lifeCircleDiscount.getDiscountRate());
            map.put("discountId", lifeCircleDiscount.getId());
            // Start and end are epoch seconds multiplied by 1000 and formatted with Joda's y-MM-dd
            // HH:mm:ss pattern.
            map.put("startTime", new DateTime(lifeCircleDiscount.getStartTime().intValue()*1000l).toString("y-MM-dd HH:mm:ss"));
            map.put("endTime", new DateTime(lifeCircleDiscount.getEndTime().intValue()*1000l).toString("y-MM-dd HH:mm:ss"));
            Byte totalSelector = lifeCircleDiscount.getTotalSelector();
            map.put("discountTotal", lifeCircleDiscount.getDiscountTotal());
            // Total selector 0 replaces the stored total with 不限制.
            if(0==totalSelector.intValue()){
                map.put("discountTotal", "不限制");
            }
            map.put("maxDiscount", lifeCircleDiscount.getMaxDiscount());
            Integer id = lifeCircleDiscount.getId();
            LifeCircleConsumeExample lifeCircleConsumeExample = new LifeCircleConsumeExample();
            // Usage counts paid consume rows for this discount with type 1 to 4; other types are
            // not counted.
            lifeCircleConsumeExample.or().andTokenEqualTo(token).andDiscountIdEqualTo(id)
                    .andPayStatusEqualTo(new Byte("1")).andTypeIn(Arrays.asList(new Byte("1"),new Byte("2"),new Byte("3"),new Byte("4")));
            int countByExample = lifeCircleConsumeMapper.countByExample(lifeCircleConsumeExample);
            map.put("total",countByExample);
            LifeCircleRelationExample lifeCircleRelationExample = new LifeCircleRelationExample();
            lifeCircleRelationExample.or().andDiscountIdEqualTo(lifeCircleDiscount.getId());
            List<LifeCircleRelation> selectByExample = lifeCircleRelationMapper.selectByExample(lifeCircleRelationExample);
            ArrayList<Integer> ids = Lists.newArrayList();
            for(LifeCircleRelation lifeCircleRelation:selectByExample){
                ids.add(lifeCircleRelation.getStoreId());
            }
            List<HashMap<String,Object>> lifeCircleStoreByIds = Lists.newArrayList();
            // The store query runs only when the discount has relation rows; otherwise stores is
            // an empty list.
            if(ids.size()!=0){
                lifeCircleStoreByIds = lifeCircleStoreMapper.getLifeCircleStoreByIds(ids);
            }
            map.put("stores",lifeCircleStoreByIds);
            // status is 1 only when shelves status is 1 and the end time is still after now in
            // seconds, so a shelved but expired discount shows 0.
            map.put("status", lifeCircleDiscount.getShelvesStatus().intValue()==1&&lifeCircleDiscount.getEndTime().longValue()>TimeUtil.getNowTime()?1:0);
            al.add(map);
        }
        return al;
    }

    /**
     * Validates a discount request and, when every check passes, inserts one discount row and one
     * relation row per store id. All checks run before any write, so a rejected request changes
     * nothing; each failure sets msg and keeps the failure result.
     */
    @Override
    public HashMap<String, Object> addDiscount(DiscountVo discount) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

        // The rate must be a decimal string from 1.1 to 9.9 inclusive; 8.5 passes while 0.9 or 10
        // fails.
        BigDecimal discountRate = new BigDecimal(discount.getDiscount());
        BigDecimal minDiscount = new BigDecimal("1.1");
        BigDecimal maxDiscount = new BigDecimal("9.9");


        if(discountRate.compareTo(minDiscount)<0 || discountRate.compareTo(maxDiscount)>0 ){
            resultMap.put("msg", "折扣范围必须在1.1折至9.9折!");
            return resultMap;
        }

        LifeCircleDiscount lifeCircleDiscount = new LifeCircleDiscount();
        lifeCircleDiscount.setDiscountRate(discount.getDiscount());
        //可用总数
        Integer total = discount.getTotal();
        // Accepted totals run from 0 to 999998; 999999 and above are rejected, and 0 stores
        // selector 0 with no total.
        if(total.intValue()<0 || total.longValue()>=999999l){
            resultMap.put("msg", "设置的总数必须在1至999999之间！");
            return resultMap;
        }
        if(total.intValue()!=0){
            lifeCircleDiscount.setDiscountTotal(total);
            lifeCircleDiscount.setTotalSelector(new Byte("1"));
        }else{
            lifeCircleDiscount.setTotalSelector(new Byte("0"));
        }
        //是否抹零
        lifeCircleDiscount.setAutoWipingZero(discount.getAutoWipingZero().byteValue());
        //使用范围
        lifeCircleDiscount.setRangeSelector(discount.getRangeSelector().byteValue());

        DateTimeFormatter formatter = DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss");
        // Both times must match yyyy-MM-dd HH:mm:ss; they are stored as epoch seconds.
        Long startTime = DateTime.parse(discount.getStartTime(), formatter).getMillis()/1000;
        long et = DateTime.parse(discount.getEndTime(), formatter).getMillis();
        Long endTime = et/1000;
        // The end must be after the start and after the current moment, so a discount cannot be
        // created already expired.
        if(!(endTime > startTime && et > DateTime.now().getMillis())){
            resultMap.put("msg", "无效的时间范围！");
            return resultMap;
        }
        lifeCircleDiscount.setStartTime(startTime.intValue());
        lifeCircleDiscount.setEndTime(endTime.intValue());

        BigDecimal m = new BigDecimal(discount.getMaxMoney()).setScale(2, RoundingMode.HALF_UP);
        // Only negative maxima are rejected, so 0.00 is accepted.
        if (m.compareTo(new BigDecimal("0")) == -1) {
            resultMap.put("msg", "最高优惠金额必须大于0！");
            return resultMap;
        }
        lifeCircleDiscount.setMaxDiscount(m);

        Integer userTotal = discount.getUserTotal();
        // Same 0 to 999998 range; 0 sets the per-user selector to 0 with no per-user total.
        if(userTotal.intValue()<0 || userTotal.longValue()>=999999l){
            resultMap.put("msg", "设置的用户可用总数必须在1至999999之间！");
            return resultMap;
        }
        if(userTotal.intValue()!=0){
            lifeCircleDiscount.setTotalDiscountSelector(new Byte("1"));
            lifeCircleDiscount.setTotalDiscount(userTotal);
        }else{
            lifeCircleDiscount.setTotalDiscountSelector(new Byte("0"));
        }

        Integer userDayTotal = discount.getUserDayTotal();
        // Same range for the daily per-user limit; 0 sets the one-day selector to false.
        if(userDayTotal.intValue()<0 || userDayTotal.longValue()>=999999l){
            resultMap.put("msg", "设置的用户一天可用总数必须在1至999999之间！");
            return resultMap;
        }
        if(userDayTotal.intValue() != 0){
            lifeCircleDiscount.setOnedaySelector(true);
            lifeCircleDiscount.setOnedayDiscount(userDayTotal);
        }else{
            lifeCircleDiscount.setOnedaySelector(false);
        }
        //是否自动延期
        lifeCircleDiscount.setAutoRenew(discount.getIsExtension().byteValue());
        //上架状态
        lifeCircleDiscount.setShelvesStatus(new Byte("1"));
        //审核状态
        lifeCircleDiscount.setExamineStatus(new Byte("0"));
        // New discounts start shelved (1) with examine status 0, and the token is stored as text.
        lifeCircleDiscount.setToken(discount.getToken().toString());

        lifeCircleDiscount.setAddtime(new Integer((DateTime.now().getMillis() / 1000)+""));

        // storeIds is a comma list; discountShop records how many ids it holds and storeId the
        // first one, so 5,8,9 gives 3 and 5.
        String[] idsArr = discount.getStoreIds().split(",");

        lifeCircleDiscount.setDiscountShop(new Short(idsArr.length+""));
        lifeCircleDiscount.setStoreId(new Integer(idsArr[0]));

        lifeCircleDiscount.setAgentId(usersMapper.getAgentIdByUid(discount.getUsersId()));
        // The new id is read back after insertSelective and written into each relation row, so the
        // insert has to come before the relations are built.
        lifeCircleDiscountMapper.insertSelective(lifeCircleDiscount);
        Integer id = lifeCircleDiscount.getId();
        List<LifeCircleRelation> list = Lists.newArrayList();
        for(String string:idsArr){
            LifeCircleRelation lifeCircleRelation = new LifeCircleRelation();
            lifeCircleRelation.setDiscountId(id);
            lifeCircleRelation.setUsersId(discount.getUsersId());
            lifeCircleRelation.setStoreId(new Integer(string));
            // All relation rows get a join time in epoch seconds and the taking-part flag 1.
            lifeCircleRelation.setJoinTime(new Integer((DateTime.now().getMillis() / 1000)+"").intValue());
            lifeCircleRelation.setIsTakepartin(1);
            list.add(lifeCircleRelation);
        }
        // addBatch writes all relation rows in one call.
        lifeCircleRelationMapper.addBatch(list);
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "添加折扣成功！");
        return resultMap;
    }

    /**
     * Builds a chart of finance rows for the given store ids: either today's count or amount in
     * four six-hour buckets, or the last seven days' count or amount per day with missing days
     * filled with 0. Any other date type leaves data and total unset.
     */
    @Override
    public HashMap<String, Object> dataCompass(String token,String storeIds,DataCompassDateType type,DataCompassType dataCompassType) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "获取数据罗盘成功！");

        // storeIds is a comma list of integers; any non-numeric part throws before a query runs.
        String[] idss = storeIds.split(",");
        List<Integer> ids = Lists.newArrayList();
        for(String string:idss){
            ids.add(new Integer(string));
        }

        LifeCircleFinanceExample lifeCircleFinanceExample = new LifeCircleFinanceExample();
        LifeCircleFinanceExample.Criteria or = lifeCircleFinanceExample.or();
        // Both modes share this criteria object; each branch adds its own time range to it.
        or.andTokenEqualTo(token).andStoreIdIn(ids);
        if(DataCompassDateType.IMMEDIATE==type){
            String customCondition = " GROUP BY FROM_UNIXTIME(create_time, '%Y-%m-%d %H')";
            // %k yields the hour without padding, 0 to 23, which is parsed below as the bucket
            // key; the rows are grouped by date and hour.
            String customColumn = " FROM_UNIXTIME(create_time, '%k') time ";
            if(DataCompassType.TRANSACTION_COUNT==dataCompassType){
                customColumn += " , COUNT(1) total ";
            }else if(DataCompassType.TRANSACTION_MONEY==dataCompassType){
                customColumn += " , SUM(total_fee) total ";
            }
            lifeCircleFinanceExample.setCustomColumn(customColumn);
            lifeCircleFinanceExample.setCustomCondition(customCondition);
            // This holds today's range from getTodayRangeTimestamp, not a seven-day range.
            HashMap<String, Long> sevenDayTimestamp = TimeUtil.getTodayRangeTimestamp();
            or.andCreateTimeBetween(sevenDayTimestamp.get("startTime").intValue(), sevenDayTimestamp.get("endTime").intValue());

            List<HashMap<String,Object>> list = lifeCircleFinanceMapper.getHashMapByCustom(lifeCircleFinanceExample);
            List<HashMap<String, Object>> asList = Lists.newArrayList();
            if(DataCompassType.TRANSACTION_COUNT==dataCompassType){
                // Hours 0 to 6 go to the 06:00 bucket, 7 to 12 to 12:00, 13 to 18 to 18:00, and 19
                // to 23 to 24:00; the total covers all rows. Example: 3 orders in hour 7 and 2 in
                // hour 20 give 12:00 = 3, 24:00 = 2 and total 5.
                Long total6 = 0L,total12=0L,total18=0L,total24=0L,t=0L;
                for(HashMap<String, Object> hashMap:list){
                    int h = new Integer(hashMap.get("time").toString());
                    Long total = new Long(hashMap.get("total").toString());
                    if(h<=6){
                        total6 += total;
                    }else if(h<=12){
                        total12 += total;
                    }else if(h<=18){
                        total18 += total;
                    }else if(h<=24){
                        total24 += total;
                    }
                    t+=total;
                }

                // The 00:00 point always carries 0.
                HashMap<String, Object> t0 = new HashMap<>();
                t0.put("total",  0);
                t0.put("time", "00:00");
                HashMap<String, Object> t6 = new HashMap<>();
                t6.put("total",  total6);
                t6.put("time", "06:00");
                HashMap<String, Object> t12 = new HashMap<>();
                t12.put("total",  total12);
                t12.put("time", "12:00");
                HashMap<String, Object> t18 = new HashMap<>();
                t18.put("total",  total18);
                t18.put("time", "18:00");
                HashMap<String, Object> t24 = new HashMap<>();
                t24.put("total",  total24);
                t24.put("time", "24:00");

                asList = Arrays.asList(t0,t6, t12, t18, t24);
                resultMap.put("total", t);
            }else if(DataCompassType.TRANSACTION_MONEY==dataCompassType){
                BigDecimal total6 = new BigDecimal("0"),total12 = new BigDecimal("0"),total18=new BigDecimal("0"),total24=new BigDecimal("0"),t=new BigDecimal("0");
                for(HashMap<String, Object> hashMap:list){
                    int h = new Integer(hashMap.get("time").toString());
                    BigDecimal total = new BigDecimal(hashMap.get("total").toString());

                    if(h<=6){
                        // Each row's amount is rounded to two places before joining its bucket,
                        // while the grand total adds the unrounded values and is rounded once at
                        // the end, so the two can differ by rounding.
                        total6 = total6.add(total.setScale(2,RoundingMode.HALF_UP));
                    }else if(h<=12){
                        total12 = total12.add(total.setScale(2,RoundingMode.HALF_UP));
                    }else if(h<=18){
                        total18 = total18.add(total.setScale(2,RoundingMode.HALF_UP));
                    }else if(h<=24){
                        total24 = total24.add(total.setScale(2,RoundingMode.HALF_UP));
                    }
                    t = t.add(total);
                }
                HashMap<String, Object> t0 = new HashMap<>();
                t0.put("total",  new BigDecimal("0"));
                t0.put("time", "00:00");
                HashMap<String, Object> t6 = new HashMap<>();
                t6.put("total",  total6);
                t6.put("time", "06:00");
                HashMap<String, Object> t12 = new HashMap<>();
                t12.put("total",  total12);
                t12.put("time", "12:00");
                HashMap<String, Object> t18 = new HashMap<>();
                t18.put("total",  total18);
                t18.put("time", "18:00");
                HashMap<String, Object> t24 = new HashMap<>();
                t24.put("total",  total24);
                t24.put("time", "24:00");

                asList = Arrays.asList(t0,t6, t12, t18, t24);
                resultMap.put("total", t.setScale(2, RoundingMode.HALF_UP));
            }
            // The labels 00:00 through 24:00 already sort as strings in the listed order.
            Collections.sort(asList, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    String time1 = o1.get("time").toString();
                    String time2 = o2.get("time").toString();
                    return Ordering.natural().compare(time1,time2);
                }
            });
            resultMap.put("data", CommonUtils.isNotEmpty(asList)?asList:Lists.newArrayList());
        }else if(DataCompassDateType.SEVEN_DAY==type){
            String customCondition = " GROUP BY FROM_UNIXTIME(create_time, '%Y-%m-%d')";
            // A tab separates the expression from its time alias in the generated SQL.
            String customColumn = " FROM_UNIXTIME(create_time, '%Y-%m-%d')\ttime ";
            if(DataCompassType.TRANSACTION_COUNT==dataCompassType){
                customColumn += " , COUNT(1) total ";
            }else if(DataCompassType.TRANSACTION_MONEY==dataCompassType){
                customColumn += " , SUM(total_fee) total ";
            }
            lifeCircleFinanceExample.setCustomColumn(customColumn);
            lifeCircleFinanceExample.setCustomCondition(customCondition);
            HashMap<String, Long> sevenDayTimestamp = TimeUtil.getSevenDayTimestamp();
            or.andCreateTimeBetween(sevenDayTimestamp.get("startTime").intValue(), sevenDayTimestamp.get("endTime").intValue());

            List<HashMap<String,Object>> list = lifeCircleFinanceMapper.getHashMapByCustom(lifeCircleFinanceExample);
            // getSevenDayStr lists the day labels of the range; each day the query returned is
            // removed so only empty days remain.
            List<String> sevenDayStr = TimeUtil.getSevenDayStr();

            if(DataCompassType.TRANSACTION_COUNT==dataCompassType){
                Long total = 0L;
                for(HashMap<String, Object> hashMap:list){
                    // Removal by string works only when the query's labels and these labels share
                    // the same format.
                    sevenDayStr.remove(hashMap.get("time").toString());
                    total += (new Long(hashMap.get("total").toString()));
                }
                resultMap.put("total", total);
            }else if(DataCompassType.TRANSACTION_MONEY==dataCompassType){
                BigDecimal total = new BigDecimal("0");
                for(HashMap<String, Object> hashMap:list){
                    sevenDayStr.remove(hashMap.get("time").toString());
                    total = total.add(new BigDecimal(hashMap.get("total").toString()));
                }
                resultMap.put("total", total.setScale(2, RoundingMode.HALF_UP));
            }

            // Each remaining day is added to the query result with total 0, so the list ends with
            // one entry per day in the range.
            for(String str:sevenDayStr) {
                HashMap<String, Object> map = Maps.newHashMap();
                map.put("time", str);
                map.put("total", 0);
                list.add(map);
            }

            // yyyy-MM-dd strings sort chronologically, so natural string order puts the days in
            // date order.
            Collections.sort(list, new Comparator<HashMap<String, Object>>() {
                @Override
                public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                    String time1 = o1.get("time").toString();
                    String time2 = o2.get("time").toString();
                    return Ordering.natural().compare(time1,time2);
                }
            });
            resultMap.put("data", CommonUtils.isEmpty(list)?Lists.newArrayList():list);
        }
        return resultMap;
    }

    /**
     * Groups the user's stores by city name into maps of city and data, appending the branch name
     * to a store name when present.
     */
    @Override
    public List<HashMap<String, Object>> getLifeCircleStore(Integer uid) {
        List<HashMap<String, Object>> list = lifeCircleStoreMapper.getLifeCircleStoreByUsersId(uid);
        Multimap<String, HashMap<String, Object>> multimap = ArrayListMultimap.create();
        for(HashMap<String, Object> hashMap:list){
            HashMap<String, Object> value= new HashMap<>();
            value.put("id", hashMap.get("id"));
            String name = hashMap.get("name").toString();
            value.put("name",name);
            Object object = hashMap.get("branchName");
            if(CommonUtils.isNotEmpty(object)){
                value.put("name",name+ "("+object.toString()+")");
            }
            // cityName is read with toString, so each store row must carry a city name.
            multimap.put(hashMap.get("cityName").toString(), value);
        }
        List<HashMap<String,Object>> ll = Lists.newArrayList();
        // ArrayListMultimap keeps stores in insertion order within a city; the city order itself
        // is not sorted here.
        Set<String> keySet = multimap.keySet();
        for(String key:keySet){
            HashMap<String, Object> m = Maps.newHashMap();
            m.put("city", key);
            Collection<HashMap<String, Object>> collection = multimap.get(key);
            ArrayList<HashMap<String, Object>> newArrayList = Lists.newArrayList(collection);
            m.put("data", newArrayList);
            ll.add(m);
        }
        return ll;
    }

    /**
     * Groups the stores from getCanDiscountStore by city, putting stores without a city under 其它,
     * and sorts the groups.
     */
    @Override
    public List<HashMap<String, Object>> getCanDiscountStoreList(String token) {
        List<HashMap<String, Object>> canDiscountStore = lifeCircleStoreMapper.getCanDiscountStore(token);
        Multimap<String, HashMap<String, Object>> multimap = ArrayListMultimap.create();
        for(HashMap<String, Object> hashMap:canDiscountStore){
            Object object = hashMap.get("cityName");
            String cityName = "其它";
            if(CommonUtils.isNotEmpty(object)){
                cityName = object.toString();
            }

            HashMap<String, Object> tt = new HashMap<>();
            tt.put("id", hashMap.get("id"));
            String storeName = hashMap.get("name").toString();
            if(CommonUtils.isNotEmpty(hashMap.get("branchName"))){
                String branchName = hashMap.get("branchName").toString();
                storeName = storeName+"("+branchName+")";
            }
            tt.put("name", storeName);
            multimap.put(cityName,tt);
        }

        List<HashMap<String,Object>> list = Lists.newArrayList();
        Set<String> keySet = multimap.keySet();
        for(String city:keySet){
            HashMap<String, Object> hashMap = new HashMap<>();
           hashMap.put("city", city);
            // data holds the multimap's collection of stores for that city.
            hashMap.put("data", multimap.get(city));
            list.add(hashMap);
        }

        // 其它 always goes last and other cities are in reverse string order, so A, B and 其它 come
        // out as B, A, 其它.
        Collections.sort(list, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                String city1 = o1.get("city").toString();
                String city = o2.get("city").toString();

                if(city1.equals("其它")){
                    return city.equals("其它")?0:1;
                }
                if(city.equals("其它")){
                    return -1;
                }
                return -city1.compareTo(city);
            }
        });

        return list;
    }

    /**
     * Works like getCanDiscountStoreList, but the store source depends on type: 2 reads
     * getLifeCircleStoreList and 3 getLifeCircleStoreDiscountingList, while any other type yields
     * an empty list.
     */
    @Override
    public List<HashMap<String, Object>> getLifeCircleStoreList(String token,int type) {

        List<HashMap<String, Object>> canDiscountStore = Lists.newArrayList();
        if(2==type){
            canDiscountStore = lifeCircleStoreMapper.getLifeCircleStoreList(token);
        }else if(3==type){
            canDiscountStore = lifeCircleStoreMapper.getLifeCircleStoreDiscountingList(token);
        }
        
        Multimap<String, HashMap<String, Object>> multimap = ArrayListMultimap.create();
        for(HashMap<String, Object> hashMap:canDiscountStore){
            Object object = hashMap.get("cityName");
            String cityName = "其它";
            if(CommonUtils.isNotEmpty(object)){
                cityName = object.toString();
                // Rows whose city is 市辖区 take the province name looked up by provinceCode; if no
                // province matches, 市辖区 stays.
                if("市辖区".equals(cityName)) {
                    Province province = new Province();
                    province.setCode(hashMap.get("provinceCode").toString());
                    Province one = provinceMapper.selectOne(province);
                    if(one != null) {
                        cityName = one.getName();
                    }
                }
            }

            HashMap<String, Object> tt = new HashMap<>();
            tt.put("id", hashMap.get("id"));
            String storeName = hashMap.get("name").toString();
            if(CommonUtils.isNotEmpty(hashMap.get("branchName"))){
                String branchName = hashMap.get("branchName").toString();
                storeName = storeName+"("+branchName+")";
            }
            tt.put("name", storeName);
            multimap.put(cityName,tt);
        }

        List<HashMap<String,Object>> list = Lists.newArrayList();
        Set<String> keySet = multimap.keySet();
        for(String city:keySet){
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("city", city);
            hashMap.put("data", multimap.get(city));
            list.add(hashMap);
        }

        // Same ordering as getCanDiscountStoreList: 其它 last, other names in reverse string order.
        Collections.sort(list, new Comparator<HashMap<String, Object>>() {
            @Override
            public int compare(HashMap<String, Object> o1, HashMap<String, Object> o2) {
                String city1 = o1.get("city").toString();
                String city = o2.get("city").toString();

                if(city1.equals("其它")){
                    return city.equals("其它")?0:1;
                }
                if(city.equals("其它")){
                    return -1;
                }
                return -city1.compareTo(city);
            }
        });

        return list;
    }

    @Override
    public List<HashMap<String, Object>> getLifeCircleDiscountingStoreList(String token) {
        return null;
    }

	/**
	 * Lists a page of the token's paid orders as plain maps with no version gating, so pay type 3
	 * rows are always included.
	 */
	@Override
	public List<HashMap<String, Object>> getWxMerchantOrderList(String token, Integer firstResult, Integer maxResults,
			Integer storeId, Integer uid) {
		LifeCircleConsumeExample lifeCircleConsumeExample = new LifeCircleConsumeExample();
    	lifeCircleConsumeExample.setOrderByClause("id desc");

		// Same filter shape as getOrderList: uid adds store and cashier conditions, storeId alone
		// adds the store condition.
		if(CommonUtils.isNotEmpty(uid)){
			lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1")).andStoreIdEqualTo(storeId).andCashierIdEqualTo(uid);
		}else if(CommonUtils.isNotEmpty(storeId)){
			lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1")).andStoreIdEqualTo(storeId);
		}else{
			lifeCircleConsumeExample.or().andTokenEqualTo(token).andPayStatusEqualTo(new Byte("1"));
		}
		
    	// Must sit right before the select, because PageHelper binds to the next query on the
    	// thread.
    	PageHelper.offsetPage(firstResult, maxResults);
    	List<LifeCircleConsume> consumes = lifeCircleConsumeMapper.selectByExample(lifeCircleConsumeExample);
        List<HashMap<String,Object>> list = new ArrayList<>();
        for(LifeCircleConsume lifeCircleConsume:consumes){
        	BigDecimal m = FSUtils.getBigDecimalNullSafe(lifeCircleConsume.getPreferentialAmount()).setScale(2, RoundingMode.HALF_UP);
            HashMap<String, Object> map = Maps.newHashMap();
            // time stays in seconds here, unlike the millisecond times getOrderList puts in its
            // VOs.
            map.put("time", lifeCircleConsume.getPayTime().longValue());
            // The detail url is the configured PHP_LIFECIRCLE_DETAILS_URL prefix followed by the
            // consume row's id.
            map.put("url", SaledianConstant.PHP_LIFECIRCLE_DETAILS_URL+lifeCircleConsume.getId());
            map.put("type", lifeCircleConsume.getType().intValue());
            map.put("orderNo", lifeCircleConsume.getOrderSn());

            String f = "+";
            // The raw type put above is overwritten: type 5 becomes 3, any other type 1, and pay
            // type 3 then sets 2.
            if (5 == lifeCircleConsume.getType().byteValue()) {
            	map.put("type", 3);
			}else {
				map.put("type", 1);
			}
    		// Pay type 3 rows also lose the plus sign in front of their amount.
    		if (3 == lifeCircleConsume.getPayType().byteValue()) {
    			f = "";
    			map.put("type", 2);
			}
            
            // The amount is the sign, then sum price plus preferential amount rounded to two
            // places, e.g. 20.00 + 0.50 gives +20.50, or 20.50 for pay type 3.
            map.put("money", f+lifeCircleConsume.getOrderSumprice().add(m).setScale(2, RoundingMode.HALF_UP));
            list.add(map);
        }
        return list;

	}

}
