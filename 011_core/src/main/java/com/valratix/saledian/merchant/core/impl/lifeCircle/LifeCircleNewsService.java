/*
 * Builds promotion notices for a cashier session. The access token is resolved to a CashierLogin
 * held in Redis, and that login's merchant token and uid drive lookups of stores, random-discount
 * activities and member-day recharge activities. getRandomNews emits one map per store whose
 * assigned discount is enabled and running now. getMemberNews describes the newest recharge
 * activity only when the cashier is linked to it, and getMemberNewsId returns the newest id of
 * each activity type. Private helpers turn activity fields into Chinese display strings, using the
 * WEEKS table for day names.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleNewsService;
import com.valratix.saledian.merchant.mappers.LifeCirclePreferentialMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRechargeactMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRelationMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleStoreMapper;
import com.valratix.saledian.merchant.mappers.LifecircleRechargeActrelMapper;
import com.valratix.saledian.merchant.model.CashierLogin;
import com.valratix.saledian.merchant.model.LifeCirclePreferential;
import com.valratix.saledian.merchant.model.LifeCircleRechargeact;
import com.valratix.saledian.merchant.model.LifeCircleRelation;
import com.valratix.saledian.merchant.model.LifeCircleStore;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class LifeCircleNewsService implements ILifeCircleNewsService {

    @Resource
    private LifeCircleStoreMapper lifeCircleStoreMapper;
    // 随机立减活动Mapper
    @Resource
    private LifeCirclePreferentialMapper lifeCirclePreferentialMapper;
    // 随机立减活动与店铺的关系 Mapper
    @Resource
    private LifeCircleRelationMapper lifeCircleRelationMapper;
    // 会员日活动
    @Resource
    private LifeCircleRechargeactMapper lifeCircleRechargeactMapper;

    // 会员日活动与会员账户中间表 Mapper
    @Resource
    private LifecircleRechargeActrelMapper lifecircleRechargeActrelMapper;

    /**
     * The public methods look up the cashier session here by access token.
     */
    @Resource
    private RedisTemplate<String, CashierLogin> redisTemplate;

    @Override
    public List<HashMap<String, Object>> getRandomNews(String accessToken) {
        List<HashMap<String,Object>> mapList = new ArrayList<HashMap<String,Object>>();
        // The Redis value is the session for this access token; its token field identifies the
        // merchant whose stores are listed.
        CashierLogin login = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        String token = login.getToken().toString();
        // Each store row carries its participation flag and its assigned discount activity id.
        List<LifeCircleStore> storeList = lifeCircleStoreMapper.selectStoresByToken(token);
        // A store is skipped when it is not taking part, when no positive activity id is assigned,
        // or when the activity row is missing.
        for( LifeCircleStore store : storeList ){
            //未参加或未分配活动的跳过
            if(store.getIsTakepartin() == 0 || store.getPreferentialId() <= 0 ){
                continue;
            }
            int id = store.getPreferentialId();
            LifeCirclePreferential data = lifeCirclePreferentialMapper.selectByPrimaryKey(id);
            if( data == null ){
                continue;
            }
            // 当前时间
            int currentTime = (int)(System.currentTimeMillis()/1000);
            // 活动是否开启且是否已过期
            if( data.getActivStatus() == 1 && data.getStartTime() < currentTime && data.getEndTime() > currentTime ){
                // Only an activity with status 1 whose start is before now and whose end is after
                // now, both in epoch seconds, reaches this point; the exact boundary seconds are
                // excluded.
                HashMap<String,Object> map = new HashMap<String,Object>();
                map.put("title_wx","微信支付活动享不停");
                map.put("title","随机立减");
                map.put("title_max",getMaxMoney(data));
                map.put("descriptions","您已获得立即减价的参与资格~");
                map.put("time",getTimeRandom(data));
                map.put("stores",store.getStoreName());
                // The id joins store id and activity id as text, so store 12 with activity 5 gives
                // 125; it serves as a display key and cannot be split back into the pair.
                map.put("id",store.getStoreId()+""+data.getId());
                mapList.add(map);
            }
        }
        return mapList;
    }

    /**
     * 获取随机立减活动的店铺名
     */
    private List<String> getStores( List<LifeCircleRelation> randomList ){
        List<String> shopList = new ArrayList<>();
        for( LifeCircleRelation relation : randomList ){
            LifeCircleStore store = lifeCircleStoreMapper.selectByPrimaryKey(relation.getStoreId());
            shopList.add(store.getStoreName());
        }
        return shopList;
    }

    @Override
    public HashMap<String, Object> getMemberNews(String accessToken) {
        HashMap<String, Object> resultHashMap = new HashMap<>();
        // 只用获取最新的一次活动 所以加上了Id 降序排列方法
        List<LifeCircleRechargeact> list = lifeCircleRechargeactMapper.selectAllOrderByIdDesc();
        // With no recharge activity the map is returned empty, before the Redis session is read.
        if( list.size() == 0 ){
            return resultHashMap;
        }
        CashierLogin login = (CashierLogin)redisTemplate.opsForValue().get(accessToken);
        // Only the first row, which has the highest id, is considered.
        LifeCircleRechargeact data = list.get(0);
        HashMap<String,Object> selectedHashMap = new HashMap<>();

        // 验证rechargeAct_id与会员的关系
        selectedHashMap.put("rechargeact_id",data.getId());
        selectedHashMap.put("uid",login.getUid());
        selectedHashMap.put("token",login.getToken());
        // The link table is queried by activity id, uid and token; an empty result leaves the
        // returned map empty.
        List<?> selectList  = lifecircleRechargeActrelMapper.selectByUidAndToken(selectedHashMap);

        // 若查询数量大于0 设置返回的数组
        if( selectList.size() > 0 ){
            // Title, weekday label, weekly window and date range are all derived from the same
            // newest activity row.
            resultHashMap.put("title",getTitle(data));
            resultHashMap.put("title_week",getTitleWeek(data));
            resultHashMap.put("day_time",getDayTime(data));
            resultHashMap.put("time",getTime(data));
            resultHashMap.put("descriptions","您已获得会员充值补贴活动的参与资格~");
            resultHashMap.put("title_wx","微信支付活动享不停");
            // The id is the literal prefix 1234 followed by the activity id, so activity 7 gives
            // 12347.
            resultHashMap.put("id","1234"+data.getId());
            return resultHashMap;
        }
        return resultHashMap;
    }

    @Override
    public HashMap<String, Object> getMemberNewsId(String accessToken) {
        HashMap<String, Object> data = new HashMap<>();
        // Zero in either id means no activity of that type exists.
        int menberId = 0;
        int ramdowId = 0;
        CashierLogin login = (CashierLogin) redisTemplate.opsForValue().get(accessToken);
        List<LifeCircleRechargeact> listMenber = lifeCircleRechargeactMapper.selectAllOrderByIdDesc();
        List<LifeCirclePreferential> listRamdow = lifeCirclePreferentialMapper.selectAllOrderByIdDesc();
        if (listMenber.size() > 0) {
            LifeCircleRechargeact lcr = listMenber.get(0);
            menberId = lcr.getId();
        }
        if (listRamdow.size() > 0) {
            LifeCirclePreferential lcp  = listRamdow.get(0);
            ramdowId = lcp.getId();
        }
        // Both ids come from the first row of an id-descending list, so each is the newest of its
        // type.
        data.put("menberId", menberId);
        data.put("ramdowId", ramdowId);
        return data;
    }

    //随机立减活动的最高优惠金额
    private String  getMaxMoney(LifeCirclePreferential data){
        return "最高减300元";
    }

    /**
     * Picks the member day to show: today if whichDay includes it, otherwise the smallest listed
     * day.
     */
    private String getTitleWeek(LifeCircleRechargeact data){
        StringBuffer sb = new StringBuffer();
        // whichDay holds comma-separated day numbers, Monday 1 through Sunday 7. Entries that do
        // not parse are skipped. If no entry parses, an empty title is returned.
        String[] weeks = data.getWhichDay().split(",");
        if (weeks == null)
        {
            return "";
        }
        List<Integer>   numbers = new ArrayList<>();
        for( String week : weeks ){
            try {
                // Entries are parsed without trimming, so a value such as " 2" throws and is
                // skipped along with any non-numeric text.
                Integer i = Integer.parseInt(week);
                numbers.add(i);
            }catch (NumberFormatException e){
                e.printStackTrace();
            }
        }

        // When every entry was invalid, an empty title is returned instead of indexing into an
        // empty list.
        if (numbers.isEmpty())
        {
            return "";
        }
        /*
            排序
        */
        Collections.sort(numbers, new Comparator<Integer>() {
            @Override
            public int compare(Integer o1, Integer o2) {
                return o1.compareTo(o2);
            }
        });

        //判断会员日是否包含今天，如果是则会员日为今天，否则取最小的会员日。
        int current = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)-1;
        // Calendar numbers Sunday 1 through Saturday 7. Subtracting 1 gives Monday 1 to Saturday 6
        // and Sunday 0, and Sunday is then moved to 7 to match the whichDay numbering.
        current = current == 0 ? 7 : current;

        for (Integer weekNumber : numbers) {
            if (weekNumber == current) {
                // current % 7 turns 7 into 0, which WEEKS also maps to Sunday.
                return "周" + WEEKS[current % 7] + "会员日";
            }
        }
        // Without a match the smallest configured day is named; days 3,5 on a Monday give 周三会员日.
        return "周" + WEEKS[numbers.get(0) % 7] + "会员日";
    }


    private String getTitle(LifeCircleRechargeact data){
        StringBuffer sb = new StringBuffer();
        BigDecimal rechargeMoney = data.getRechargeMoney();
        BigDecimal giftAmount = data.getGiftAmount();
        // intValue drops any fraction, so recharge 100.50 with gift 20 gives 充100送20元.
        sb.append("充").append(rechargeMoney.intValue()).append("送").append(giftAmount.intValue()).append("元");
        return sb.toString();
    }

    /**
     * Indexes 1 to 7 are Monday to Sunday; index 0 is Sunday too, for 7 % 7.
     */
    String[] WEEKS = {"日", "一", "二", "三", "四", "五", "六", "日"};

    /**
     * Lists every parsable day after 每周, joined with 、, and then appends the daily time window.
     */
    private String getDayTime(LifeCircleRechargeact data){
        StringBuffer sb = new StringBuffer();
        sb.append("每周");
        String[] weeks = data.getWhichDay().split(",");
        for( String str : weeks ){
            try {
                int week = Integer.parseInt(str);
                // The modulo maps 7 to index 0, and larger numbers wrap as well, so 8 reads as
                // Monday.
                sb.append(WEEKS[week % 7]).append("、");
            }catch (NumberFormatException e){
                e.printStackTrace();
            }

        }
        // Removes the trailing separator, so "1,3" becomes 每周一、三 before the time window is
        // appended.
        sb.deleteCharAt(sb.length()-1);
        sb.append(" ").append(data.getDayStartTime()).append("-").append(data.getDayEndTime());
        return sb.toString();
    }

    private String getTime(LifeCircleRechargeact data){
        int start = data.getStartTime();
        int end = data.getEndTime();
        return getTime(start,end);
    }

    /**
     * Both activity types share one date-range formatter; only the source object of the start and
     * end fields differs.
     */
    private String getTimeRandom(LifeCirclePreferential data){
        int start = data.getStartTime();
        int end = data.getEndTime();
        return getTime(start,end);
    }

    private String getTime( Integer start,Integer end ){
        // The stored second counts go to the shared formatter with a date-only pattern, so times
        // of day are dropped from the range text.
        String start_time = CommonUtils.getFormatTime(start.longValue(),"yyyy-MM-dd");
        String end_time = CommonUtils.getFormatTime(end.longValue(),"yyyy-MM-dd");
        StringBuffer sb = new StringBuffer();
        sb.append("活动时间：").append(start_time).append("至").append(end_time);
        return sb.toString();
    }


}
