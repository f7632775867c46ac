/*
 * Creates, lists, shows and closes member promotions for a merchant token, each stored as one
 * notice row plus one link row per participating store. activityMain dispatches on the activity
 * type to one of four builders, which check their input and return an unsaved notice under
 * "notice". It then deactivates the store links of earlier activities of that type (or type 0) for
 * the chosen stores, inserts the notice, and inserts a status-1 link for each store under the new
 * id. Active participation means link rows with status 1. activityList and activityDetails count
 * these, and activityList closes in the database any notice whose count is zero.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMemberActivityService;
import com.valratix.saledian.merchant.mappers.LifeCircleNoticeMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleNoticerelMapper;
import com.valratix.saledian.merchant.model.LifeCircleNotice;
import com.valratix.saledian.merchant.model.LifeCircleNoticerel;
import com.valratix.saledian.merchant.model.example.LifeCircleNoticeExample;
import com.valratix.saledian.merchant.model.example.LifeCircleNoticerelExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

/**
 * Spring singleton service; it keeps no per-call state beyond the injected mappers and store
 * service, so calls share nothing but the database.
 */
@Service
public class LifeCircleMemberActivityService implements ILifeCircleMemberActivityService {


    /**
     * Notice rows: one per activity, found by token and id or by token and type.
     */
    @Resource
    private LifeCircleNoticeMapper lifeCircleNoticeMapper;
    /**
     * Link rows tie a notice to a store, with their own status and activity type; closeOldActivity
     * and the participation counts read these, not the notice.
     */
    @Resource
    private LifeCircleNoticerelMapper lifeCircleNoticerelMapper;
    /**
     * Supplies every store id for a token (type 4) and the display names for store id lists.
     */
    @Resource
    private LifeCircleStoreService lifeCircleStoreService;


    /**
     * The params map must hold the keys of the chosen type. A missing key throws
     * NullPointerException at toString, and isNotice, returnMode and returnCash must be Integer
     * instances or the cast fails. Steps run in a fixed order: build and validate, close older
     * activities, insert the notice, insert the links. Each step returns early with its own
     * message on failure.
     */
    @Override
    public HashMap<String, Object> activityMain(String activityName, int activityType, String token, Integer uid, HashMap<String, Object> params) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        // Failure is the default; only the last lines switch it to success.
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);

        // Comma-separated store ids, set by every supported branch; the default branch returns
        // before it is read.
        String stores = null;

        LifeCircleNotice lifeCircleNotice = null;
        HashMap<String, Object> returnMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_FAIL_CODE);
        switch (activityType) {
            //满足充值送余额
            case 1:
                // Parallel tier lists, e.g. rechargeMoney "100,200" with returnMoney "10,30" gives
                // two tiers; rechargePresent checks they line up.
                String rechargeMoney = params.get("rechargeMoney").toString();
                String returnMoney = params.get("returnMoney").toString();
                // An empty or absent time becomes null, which makes the builder store the activity
                // without a time window.
                String startTime = CommonUtils.isEmpty(params.get("startTime")) ? null : params.get("startTime").toString();
                String endTime = CommonUtils.isEmpty(params.get("endTime")) ? null : params.get("endTime").toString();
                Integer isNotice = (Integer) params.get("isNotice");
                stores = params.get("stores").toString();
                returnMap = rechargePresent(activityName, rechargeMoney, returnMoney, stores, startTime, endTime, isNotice, token, uid, activityType);
                // The builder's result is parsed back to an Integer and compared with the fail
                // code; on failure the builder's own map, with its message, is returned unchanged.
                if (new Integer(returnMap.get("result").toString()).equals(SaledianConstant.RESPONSE_FAIL_CODE)) {
                    return returnMap;
                }
                break;
            //满足消费返
            case 2:
                String consumAmount = params.get("consumAmount").toString();
                String consumReturn = params.get("consumReturn").toString();
                String startTimes = CommonUtils.isEmpty(params.get("startTime")) ? null : params.get("startTime").toString();
                String endTimes = CommonUtils.isEmpty(params.get("endTime")) ? null : params.get("endTime").toString();

                Integer returnMode = (Integer) params.get("returnMode");
                Integer returnCash = (Integer) params.get("returnCash");
                // Accepts any Number, e.g. a Long or Integer from parsed JSON; consumePresent
                // treats 0 or less as no participation limit.
                Long counts = ((Number) params.get("counts")).longValue();
                stores = params.get("stores").toString();
                returnMap = consumePresent(activityName, returnMode, consumAmount, consumReturn, stores, startTimes, endTimes, token, uid, activityType , returnCash , counts);
                if (new Integer(returnMap.get("result").toString()).equals(SaledianConstant.RESPONSE_FAIL_CODE)) {
                    return returnMap;
                }
                break;
            //激活送余额
            case 3:
                stores = params.get("stores").toString();
                String presentMoney = params.get("presentMoney").toString();
                returnMap = activationPresent(activityName, stores, presentMoney, token, activityType);
                if (new Integer(returnMap.get("result").toString()).equals(SaledianConstant.RESPONSE_FAIL_CODE)) {
                    return returnMap;
                }
                break;
            //会员推荐人返
            case 4:
                // Type 4 ignores any stores parameter and applies to every store the token
                // resolves to; the joined string is split on commas further down.
                List<String> storeIdListByToken = lifeCircleStoreService.getStoreIdListByToken(token);
                stores = FSUtils.listToStr(storeIdListByToken);
                String rechargeMin = params.get("rechargeMin").toString();
                String recommendMoney = params.get("recommendMoney").toString();
                returnMap = recommendPresent(activityName, stores, rechargeMin, recommendMoney, token, activityType);
                if (new Integer(returnMap.get("result").toString()).equals(SaledianConstant.RESPONSE_FAIL_CODE)) {
                    return returnMap;
                }
                break;
            // Any type other than 1 to 4 fails here, before anything is written.
            default:
                resultMap.put("msg", "不支持的活动类型！");
                return resultMap;
        }
        // The notice is not yet persisted, so its id is still unset at this point.
        lifeCircleNotice = (LifeCircleNotice) returnMap.get("notice");
        // For example "3,7" becomes [3, 7], the store ids used both for closing old links and for
        // the new links.
        List<Integer> storeList = FSUtils.listTypeConvert(Arrays.asList(stores.split(",")));
        // This must run before insertNoticerel: the new links have the same type and status 1, so
        // closing afterwards would deactivate the activity just created.
        boolean b = closeOldActivity(storeList, activityType);
        if (!b) {
            resultMap.put("msg", "请关闭当前活动再开启！");
            return resultMap;
        }
        // The next step reads the id back from this same object, so the insert must fill in the
        // generated key.
        int i = lifeCircleNoticeMapper.insertSelective(lifeCircleNotice);
        if (i != 1) {
            resultMap.put("msg", "添加活动失败！");
            return resultMap;
        }
        Integer id = lifeCircleNotice.getId();
        // One link per store, all pointing to the new notice id.
        boolean isInsert = insertNoticerel(uid, id, storeList, activityType);
        if (!isInsert) {
            resultMap.put("msg", "添加活动失败！");
            return resultMap;
        }
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "添加活动成功！");

        return resultMap;
    }

    /**
     * Never fails validation; a non-numeric amount throws NumberFormatException from BigDecimal
     * instead. The same recommendMoney appears in the content for both referrer and referred
     * member. Both amounts are stored rounded half up to two places, e.g. "12.345" becomes 12.35.
     */
    @Override
    public HashMap<String, Object> recommendPresent(String activityName, String stores, String rechargeMin, String recommendMoney, String token, Integer activityType) {
        String content = "推荐一个会员且完成首笔充值(充值金额不小于" + FSUtils.formatDecimal(rechargeMin) + "元)，推荐人赠送" + FSUtils.formatDecimal(recommendMoney) + "元，被推荐人赠送" + FSUtils.formatDecimal(recommendMoney) + "元;";
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        lifeCircleNotice.setTitle(activityName);
        // byteValue narrows the type code; the codes used here are 1 to 4, so they fit.
        lifeCircleNotice.setActivityType(activityType.byteValue());
        lifeCircleNotice.setToken(token);
        lifeCircleNotice.setStatus((byte) 1);
        // Type 2 is the value activityList filters on, so only notices built here appear in that
        // list.
        lifeCircleNotice.setType((byte) 2);
        lifeCircleNotice.setContent(content);
        lifeCircleNotice.setRecommend(new BigDecimal(recommendMoney).setScale(2, RoundingMode.HALF_UP));
        lifeCircleNotice.setRechargeLimit(new BigDecimal(rechargeMin).setScale(2, RoundingMode.HALF_UP));
        // The current time is routed through its string form into an Integer, so it must fit in an
        // int.
        lifeCircleNotice.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("notice", lifeCircleNotice);

        return resultMap;
    }


    /**
     * Builds a type-3 notice storing the gift amount rounded half up to two places; it sets no
     * time window or limit fields, and a non-numeric amount throws from BigDecimal.
     */
    @Override
    public HashMap<String, Object> activationPresent(String activityName, String stores, String presentMoney, String token, Integer activityType) {
        String content = "本店激活会员卡赠送余额" + FSUtils.formatDecimal(presentMoney) + "元";
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        lifeCircleNotice.setActivityType(activityType.byteValue());
        lifeCircleNotice.setToken(token);
        lifeCircleNotice.setTitle(activityName);
        lifeCircleNotice.setActivation(new BigDecimal(presentMoney).setScale(2, RoundingMode.HALF_UP));
        lifeCircleNotice.setType((byte) 2);

        lifeCircleNotice.setToken(token);
        lifeCircleNotice.setStatus((byte) 1);
        lifeCircleNotice.setContent(content);
        lifeCircleNotice.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));

        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("notice", lifeCircleNotice);

        return resultMap;
    }

    /**
     * Checks that consumAmount and consumReturn hold the same number of comma-separated tiers,
     * that no return exceeds its spend, and that both lists rise strictly. For example "100,200"
     * with "10,20" passes, "100,200" with "10,10" fails the return check, and "50" with "60" fails
     * the spend check.
     */
    @Override
    public HashMap<String, Object> consumePresent(String activityName, int returnMode, String consumAmount, String consumReturn, String stores, String startTime, String endTime, String token, Integer uid, int activityType , int returnCash , long counts) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        String[] rechargeMoneyArr = consumAmount.split(",");
        String[] returnMoneyArr = consumReturn.split(",");

        int length = rechargeMoneyArr.length;
        if (length != returnMoneyArr.length) {
            resultMap.put("msg", "充值门槛条数和赠送条数不一致!");
            return resultMap;
        }
        for (int i = 0; i < length; i++) {
            // compareTo below zero means the return is larger; a return equal to its spend is
            // allowed.
            if(new BigDecimal(rechargeMoneyArr[i]).compareTo(new BigDecimal(returnMoneyArr[i]))< 0){
                resultMap.put("msg", "消费返的的不能大于消费金额");
                return resultMap;
            }
        }
        if (!checkArr(rechargeMoneyArr)) {
            resultMap.put("msg", "消费金额要依次递增！");
            return resultMap;
        }
        if (!checkArr(returnMoneyArr)) {
            resultMap.put("msg", "返现金额要依次递增！");
            return resultMap;
        }
        // returnMode 1 writes "spend at least X, get Y back" tiers; every other value writes "for
        // each X spent" tiers.
        StringBuffer sb = new StringBuffer();
        //消费满x返
        if (1 == returnMode) {
            for (int i = 0; i < length; i++) {
                sb.append("消费满" + FSUtils.formatDecimal(rechargeMoneyArr[i]) + "元返" + FSUtils.formatDecimal(returnMoneyArr[i]) + "元;");
            }
        } else {//消费每x返
            for (int i = 0; i < length; i++) {
                sb.append("每消费" + FSUtils.formatDecimal(rechargeMoneyArr[i]) + "元返" + FSUtils.formatDecimal(returnMoneyArr[i]) + "元;");
            }
        }

        String content = sb.toString();
        // Drops the separator appended after the last tier; split always yields at least one
        // element and an empty one throws in BigDecimal earlier, so the string is not empty here.
        content = content.substring(0, content.length() - 1);
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        lifeCircleNotice.setTitle(activityName);
        lifeCircleNotice.setContent(content);
        // The raw comma lists are kept as given, so the tiers can be read back later.
        lifeCircleNotice.setConsumAmount(consumAmount);
        lifeCircleNotice.setConsumReturn(consumReturn);
        lifeCircleNotice.setType((byte) 2);
        lifeCircleNotice.setActivityType((byte)activityType);
        lifeCircleNotice.setToken(token);
        lifeCircleNotice.setStatus((byte) 1);
        lifeCircleNotice.setCreateTime(new Integer(TimeUtil.getNowTime() + ""));
        lifeCircleNotice.setReturnCash((byte) returnCash);
        lifeCircleNotice.setConsumReturnMode((byte) returnMode);
        // Only a positive count sets the limit flag and the count; otherwise the flag is 0 and
        // activityDetails shows the limit as unlimited.
        if(counts > 0){
            lifeCircleNotice.setIsLimit((byte) 1);
            lifeCircleNotice.setConsumptionReturnNum(counts);
        }else{
            lifeCircleNotice.setIsLimit((byte) 0);
        }

        // A window is stored only when both times are given. timeLimit 0 means a window is set and
        // 1 means none, which is the flag activityList and activityDetails check.
        if (CommonUtils.isNotEmpty(startTime) && CommonUtils.isNotEmpty(endTime)) {
            // Both strings must match the pattern. The parsed values are later narrowed with
            // intValue, so they must fit in an int.
            Long startTimeL = TimeUtil.getTimeByTimeStr(startTime, "yyyy-MM-dd HH:mm:ss");
            Long endtimeL = TimeUtil.getTimeByTimeStr(endTime, "yyyy-MM-dd HH:mm:ss");
            // If TimeUtil rejects the pair, the call fails and no notice is returned.
            boolean b = TimeUtil.checkTimeValid(startTimeL, endtimeL);
            if (!b) {
                resultMap.put("msg", "无效的时间！");
                return resultMap;
            }
            lifeCircleNotice.setTimeLimit((byte) 0);

            lifeCircleNotice.setStartTime(startTimeL.intValue());
            lifeCircleNotice.setEndTime(endtimeL.intValue());
        } else {
            lifeCircleNotice.setTimeLimit((byte) 1);
        }

        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","添加活动成功！");
        resultMap.put("notice",lifeCircleNotice);
        return resultMap;
    }


    /**
     * Same tier checks as consumePresent, except that a gift may be up to five times its recharge.
     * For example, recharge 100 with gift 500 passes, since 500 equals 100 × 5, while a gift of
     * 501 fails. isNotice is unboxed into the push flag, so null throws.
     */
    @Override
    public HashMap<String, Object> rechargePresent(String activityName, String rechargeMoney, String returnMoney, String stores, String startTime, String endTime, Integer isNotice, String token, Integer uid, int activityType) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        String[] rechargeMoneyArr = rechargeMoney.split(",");
        String[] returnMoneyArr = returnMoney.split(",");

        int length = rechargeMoneyArr.length;
        if (length != returnMoneyArr.length) {
            resultMap.put("msg", "充值门槛条数和赠送条数不一致!");
            return resultMap;
        }
        for (int i = 0; i < length; i++) {
            // compareTo below zero means the gift exceeds five times the recharge.
            if(new BigDecimal(rechargeMoneyArr[i]).multiply(new BigDecimal("5")).compareTo(new BigDecimal(returnMoneyArr[i]))< 0){
                resultMap.put("msg", "充值返的金额不能大于充值金额的5倍");
                return resultMap;
            }
        }
        if (!checkArr(rechargeMoneyArr)) {
            resultMap.put("msg", "充值金额要依次递增！");
            return resultMap;
        }
        if (!checkArr(returnMoneyArr)) {
            resultMap.put("msg", "返现金额要依次递增！");
            return resultMap;
        }
        StringBuffer sb = new StringBuffer();
        // Each tier appends a sentence ending in the separator; the last separator is cut off
        // below.
        for (int i = 0; i < length; i++) {
            sb.append("充值满" + FSUtils.formatDecimal(rechargeMoneyArr[i]) + "元送" + FSUtils.formatDecimal(returnMoneyArr[i]) + "元;");
        }
        String content = sb.toString();
        content = content.substring(0, content.length() - 1);
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        lifeCircleNotice.setTitle(activityName);
        lifeCircleNotice.setContent(content);

        lifeCircleNotice.setRechargeAmount(rechargeMoney);
        lifeCircleNotice.setRechargeReturn(returnMoney);

        lifeCircleNotice.setType((byte) 2);
        lifeCircleNotice.setActivityType((byte)activityType);
        lifeCircleNotice.setToken(token);
        lifeCircleNotice.setStatus((byte) 1);
        lifeCircleNotice.setCreateTime(new Integer(TimeUtil.getNowTime()+""));
        lifeCircleNotice.setIsPush(isNotice.byteValue());

        // Same window rules and flag meaning as in consumePresent.
        if(CommonUtils.isNotEmpty(startTime) && CommonUtils.isNotEmpty(endTime)){
            Long startTimeL =TimeUtil.getTimeByTimeStr(startTime,"yyyy-MM-dd HH:mm:ss");
            Long endtimeL = TimeUtil.getTimeByTimeStr(endTime,"yyyy-MM-dd HH:mm:ss");
            boolean b = TimeUtil.checkTimeValid(startTimeL,endtimeL);
            if(!b){
                resultMap.put("msg", "无效的时间！");
                return resultMap;
            }
            lifeCircleNotice.setTimeLimit((byte) 0);

            lifeCircleNotice.setStartTime(startTimeL.intValue());
            lifeCircleNotice.setEndTime(endtimeL.intValue());
        }else{
            lifeCircleNotice.setTimeLimit((byte) 1);
        }
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "添加活动成功！");
        resultMap.put("notice", lifeCircleNotice);

        return resultMap;
    }

    /**
     * Inserts one status-1 link per store, copying that store's recommend flag (null becomes 0).
     * It carries on after a failed insert and counts failures instead, so it returns true only if
     * every insert affected a row. An empty store list returns true.
     */
    @Override
    public boolean insertNoticerel(Integer uid, Integer id, List<Integer> storeList, int activityType) {
        int errorCount = 0;
        for (Integer storeId : storeList) {
            Integer isRecommend = lifeCircleNoticerelMapper.getRecommendByStoreId(storeId);
            if( isRecommend == null){
                isRecommend = 0;
            }
            LifeCircleNoticerel lifeCircleNoticerel = new LifeCircleNoticerel();
            lifeCircleNoticerel.setStoreId(storeId);
            lifeCircleNoticerel.setIsRecommend(isRecommend.byteValue());
            lifeCircleNoticerel.setNoticeId(id);
            lifeCircleNoticerel.setCreateTime(new Integer(TimeUtil.getNowTime()+""));
            lifeCircleNoticerel.setUsersId(uid);
            lifeCircleNoticerel.setActivityType((byte) activityType);
            lifeCircleNoticerel.setStatus((byte) 1);
            int i = lifeCircleNoticerelMapper.insertSelective(lifeCircleNoticerel);
            // An insert affecting no row counts as a failure, but the loop still tries the
            // remaining stores.
            if (i <= 0) {
                errorCount++;
            }
        }
        return errorCount == 0;
    }

    /**
     * Finds every non-closed link for the given stores whose type is this activity type or 0, and
     * sets those links to status 0. Only for type 4 does it also set the linked notices to status
     * 0; for other types the old notices keep their status until activityList finds they have no
     * active links. It returns true when nothing matched.
     */
    @Override
    public boolean closeOldActivity(List<Integer> storeList, int activityType) {
        LifeCircleNoticerelExample example = new LifeCircleNoticerelExample();
        example.or().andStoreIdIn(storeList).andActivityTypeIn(Lists.newArrayList((byte) activityType, (byte) 0)).andStatusNotEqualTo((byte) 0);
        List<LifeCircleNoticerel> lifeCircleNoticerels = lifeCircleNoticerelMapper.selectByExample(example);
        List<Integer> noticerelIdList = Lists.newArrayList();
        Set<Integer> noticeIdSet = Sets.newHashSet();
        for (LifeCircleNoticerel lifeCircleNoticerel : lifeCircleNoticerels) {
            noticerelIdList.add(lifeCircleNoticerel.getId());
            noticeIdSet.add(lifeCircleNoticerel.getNoticeId());
        }
        // Both collections are filled from the same rows, so they are empty or non-empty together.
        if(noticeIdSet.size()>0 && noticerelIdList.size() >0){
            LifeCircleNoticerel lifeCircleNoticerel = new LifeCircleNoticerel();
            lifeCircleNoticerel.setStatus((byte) 0);
            example = new LifeCircleNoticerelExample();
            example.or().andIdIn(noticerelIdList);

            int i = lifeCircleNoticerelMapper.updateByExampleSelective(lifeCircleNoticerel, example);
            // For type 4, both the link update and the notice update must change at least one row
            // to report success.
            if(4 == activityType){
                LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
                lifeCircleNotice.setStatus((byte) 0);
                LifeCircleNoticeExample lifeCircleNoticeExample  = new LifeCircleNoticeExample();
                lifeCircleNoticeExample.or().andIdIn(Lists.newArrayList(noticeIdSet));
                int count = lifeCircleNoticeMapper.updateByExampleSelective(lifeCircleNotice, lifeCircleNoticeExample);
                if(i <= 0 || count <= 0) return false;
            }
            if(i <= 0) return false;
        }
        return true;
    }

    /**
     * Lists one page of this token's type-2 notices, newest first, as maps. Shown status can be
     * forced to 0 for expired windows, and notices with no active links are closed in the database
     * during the listing.
     */
    @Override
    public List<HashMap<String, Object>> activityList(String token, Integer page, Integer pageSize) {
        LifeCircleNoticeExample lifeCircleNoticeExample = new LifeCircleNoticeExample();
        lifeCircleNoticeExample.or().andTokenEqualTo(token).andTypeEqualTo((byte) 2);
        // PageHelper applies the paging only to the next query on this thread, so this call must
        // sit directly before selectByExample.
        PageHelper.startPage(page, pageSize," create_time desc");
        List<LifeCircleNotice> lifeCircleNotices = lifeCircleNoticeMapper.selectByExample(lifeCircleNoticeExample);

        List<HashMap<String, Object>> list = Lists.newArrayList();
        for (LifeCircleNotice lifeCircleNotice : lifeCircleNotices) {
            HashMap<String, Object> temp = Maps.newHashMap();
            temp.put("activityName",lifeCircleNotice.getTitle());
            Integer noticeId = lifeCircleNotice.getId();
            temp.put("activityId",noticeId);
            Integer activityType = lifeCircleNotice.getActivityType().intValue();
            temp.put("activityType",activityType);
            temp.put("activityTypeName",getActivityNameByType(activityType));
            temp.put("activityContent",lifeCircleNotice.getContent());
            // Default shown status is the stored one; the checks below may override it in the map
            // only.
            temp.put("activityStatus",lifeCircleNotice.getStatus());

            //当活动是充值送时或者会员消费送时
            if(1 == activityType || 2 == activityType){
                //当有时间限制时
                int i = lifeCircleNotice.getTimeLimit().intValue();
                // Only a stored window (flag 0) can expire. An expired end time changes just the
                // returned status, not the row.
                if(0 == i){
                    Integer endTime = lifeCircleNotice.getEndTime();
                    boolean expiredByTime = TimeUtil.isExpiredByTime(endTime);
                    if(expiredByTime){
                        temp.put("activityStatus",0);
                    }
                }
            }

            //非推荐人活动时，统计参与门店
            if(4 != activityType){
                // A count of zero active links makes the listing write: closeNotice sets the
                // notice status to 0.
                Integer joinActivityStoreCount = getJoinActivityStoreCount(noticeId);
                temp.put("joinStoreCount",joinActivityStoreCount);
                temp.put("joinStoreName",getJoinActivityStoreStr(noticeId));

                //活动参与门店为0时关闭活动
                if(joinActivityStoreCount.intValue() == 0){
                    closeNotice(token, noticeId);
                    temp.put("activityStatus",0);
                }
            }else{
                // Type 4 omits the store count and names from the map but still closes a notice
                // with no active links.
                Integer joinActivityStoreCount = getJoinActivityStoreCount(noticeId);
                if(joinActivityStoreCount.intValue() == 0){
                    closeNotice(token, noticeId);
                    temp.put("activityStatus",0);
                }
            }
            list.add(temp);
        }

        return list;
    }

    /**
     * The lookup matches token and id together, so an id owned by another token is reported as an
     * invalid activity. Type-4 details hold only the common fields; types 1 and 2 add the time
     * window, then the push flag (type 1) or the participation settings (type 2).
     */
    @Override
    public HashMap<String, Object> activityDetails(String token, Integer activityId) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        lifeCircleNotice.setToken(token);
        lifeCircleNotice.setId(activityId);

        LifeCircleNotice lifeCircleNotice1 = lifeCircleNoticeMapper.selectOne(lifeCircleNotice);
        if(lifeCircleNotice1 == null){
            resultMap.put("msg", "无效的活动！");
            return resultMap;
        }

        Integer activityType = lifeCircleNotice1.getActivityType().intValue();
        HashMap<String, Object> data = Maps.newHashMap();
        data.put("activityName", lifeCircleNotice1.getTitle());
        data.put("activityTypeName", getActivityNameByType(activityType));
        data.put("activityType", activityType);
        data.put("activityContent", lifeCircleNotice1.getContent());
        // createTime is unboxed, so a notice row without a creation time would throw here.
        data.put("activityCreateTime", TimeUtil.getTimeStrByTime(lifeCircleNotice1.getCreateTime().intValue()));

        //当活动不等于推荐人的时候
        if(4 != activityType){
            Integer noticeId = lifeCircleNotice1.getId();
            // The count gets a store-count suffix, e.g. 3 becomes "3家".
            data.put("joinStoreCount",getJoinActivityStoreCount(noticeId)+"家");
            data.put("joinStoreName",getJoinActivityStoreStr(noticeId));

            //当活动是充值送时或者会员消费送时
            if(1 == activityType || 2 == activityType){
                int i = lifeCircleNotice1.getTimeLimit().intValue();
                // Flag 0 means a window was stored; otherwise both times are shown as unlimited.
                if(0 == i){
                    data.put("startTime",TimeUtil.getTimeStrByTime(lifeCircleNotice1.getStartTime().intValue()));
                    data.put("endTime",TimeUtil.getTimeStrByTime(lifeCircleNotice1.getEndTime().intValue()));
                }else{
                    data.put("startTime","无限制");
                    data.put("endTime","无限制");
                }
                if(1 == activityType){
                    data.put("isPush",lifeCircleNotice1.getIsPush().intValue());
                }
                if(2 == activityType){
                    data.put("isMemberJoin",lifeCircleNotice1.getReturnCash().intValue());
                    // A set limit shows the count with a times suffix, e.g. 5 becomes "5次".
                    data.put("memberJoinLimit",0 == lifeCircleNotice1.getIsLimit().intValue() ? "无限制" : lifeCircleNotice1.getConsumptionReturnNum().longValue()+"次");
                }
            }
        }
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","获取详情成功！");
        resultMap.put("data",data);
        return resultMap;
    }

    /**
     * 关闭活动
     *
     * @param token
     * @param activityId
     */
    public void closeNotice(String token, Integer activityId) {
        // Matching on token and id means an id belonging to another token changes nothing. Only
        // the notice status changes; its links keep status 1, unlike in closeActivity.
        LifeCircleNoticeExample lifeCircleNoticeExample = new LifeCircleNoticeExample();
        lifeCircleNoticeExample.or().andTokenEqualTo(token).andIdEqualTo(activityId);
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        lifeCircleNotice.setStatus((byte) 0);
        lifeCircleNoticeMapper.updateByExampleSelective(lifeCircleNotice, lifeCircleNoticeExample);
    }

    @Override
    public HashMap<String, Object> closeActivity(String token, Integer activityId) {
        // Ownership is checked first so that the link update below, which filters only by notice
        // id, cannot touch another token's activity.
        LifeCircleNotice ownedNotice = new LifeCircleNotice();
        ownedNotice.setToken(token);
        ownedNotice.setId(activityId);
        if (lifeCircleNoticeMapper.selectOne(ownedNotice) == null) {
            HashMap<String, Object> failMap = Maps.newHashMap();
            failMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
            failMap.put("msg","活动关闭失败！");
            return failMap;
        }
        LifeCircleNoticeExample lifeCircleNoticeExample = new LifeCircleNoticeExample();
        lifeCircleNoticeExample.or().andTokenEqualTo(token).andIdEqualTo(activityId);
        LifeCircleNotice lifeCircleNotice = new LifeCircleNotice();
        lifeCircleNotice.setStatus((byte) 0);
        // The notice update's row count is not checked; only the link update decides the reported
        // outcome.
        lifeCircleNoticeMapper.updateByExampleSelective(lifeCircleNotice, lifeCircleNoticeExample);

        LifeCircleNoticerelExample lifeCircleNoticerelExample = new LifeCircleNoticerelExample();
        // Every link of the notice is closed, whatever its store or type.
        lifeCircleNoticerelExample.or().andNoticeIdEqualTo(activityId);
        LifeCircleNoticerel lifeCircleNoticerel = new LifeCircleNoticerel();
        lifeCircleNoticerel.setStatus((byte) 0);
        int i1 = lifeCircleNoticerelMapper.updateByExampleSelective(lifeCircleNoticerel, lifeCircleNoticerelExample);

        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_FAIL_CODE);
        resultMap.put("msg","活动关闭失败！");
        // Success requires at least one link row to change. A notice with no links is still set to
        // status 0, but the map reports failure.
        if(i1>0){
            resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg","关闭活动成功！");
            return resultMap;
        }
        return resultMap;
    }


    /**
     * 通过活动类型，获取活动名称
     *
     * @param type
     * @return
     */
    protected String getActivityNameByType(Integer type) {
        // Switching on the Integer unboxes it, so a null type throws NullPointerException; codes
        // outside 0 to 4 map to the generic name.
        switch (type) {
            case 0:
                return "普通活动";
            case 1:
                return "充值送";
            case 2:
                return "消费返";
            case 3:
                return "激活送";
            case 4:
                return "推荐人";
            default:
                return "其它";
        }
    }

    /**
     * 获取当前活动参与门店数
     *
     * @param activityId
     * @return
     */
    protected Integer getJoinActivityStoreCount(Integer activityId) {
        LifeCircleNoticerelExample lifeCircleNoticerelExample = new LifeCircleNoticerelExample();
        lifeCircleNoticerelExample.setDistinct(true);
        // Only status-1 links count, so stores closed by closeOldActivity or closeActivity drop
        // out; zero here leads activityList to close the notice.
        lifeCircleNoticerelExample.or().andNoticeIdEqualTo(activityId).andStatusEqualTo((byte) 1);
        return lifeCircleNoticerelMapper.selectCountByExample(lifeCircleNoticerelExample);
    }

    /**
     * 获取当前活动参与门店字符串
     *
     * @param activityId
     * @return
     */
    protected String getJoinActivityStoreStr(Integer activityId) {
        LifeCircleNoticerelExample lifeCircleNoticerelExample = new LifeCircleNoticerelExample();
        lifeCircleNoticerelExample.setDistinct(true);
        // Same filter as the count above, so the names list matches the counted links.
        lifeCircleNoticerelExample.or().andNoticeIdEqualTo(activityId).andStatusEqualTo((byte) 1);
        List<Integer> storeIdList = Lists.newArrayList();
        List<LifeCircleNoticerel> lifeCircleNoticerels = lifeCircleNoticerelMapper.selectByExample(lifeCircleNoticerelExample);
        for (LifeCircleNoticerel lifeCircleNoticerel : lifeCircleNoticerels) {
            storeIdList.add(lifeCircleNoticerel.getStoreId());
        }
        // With no active links, an empty string is returned and the store service is not called.
        if (storeIdList.size() == 0) return "";
        return lifeCircleStoreService.getStoreNameStrByIdList(storeIdList);
    }

    /**
     * 检查数组内元素是否依次递增
     *
     * @param arr
     * @return
     */
    protected boolean checkArr(String[] arr) {
        // Needs strictly increasing values; an array with one or no elements passes because the
        // loop never runs. Non-numeric elements throw NumberFormatException.
        int length = arr.length;
        for (int i = 0; i < length - 1; i++) {
            BigDecimal a = new BigDecimal(arr[i]);
            BigDecimal b = new BigDecimal(arr[i + 1]);
            // compareTo above -1 means a is at least b, so equal neighbours fail. BigDecimal
            // comparison ignores scale, so "1.0" followed by "1" also fails.
            if (a.compareTo(b) > -1) return false;
        }
        return true;
    }

}
