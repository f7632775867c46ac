/*
 * Computes money figures for a merchant token from the finance and member-card mappers, and keeps
 * a cached ranking. Each turnover method filters LifeCircleFinanceExample by token and by a
 * creation-time window in epoch seconds. It then has the mapper sum total_fee and turns a null sum
 * into zero. The yesterday ranking is held in Redis under two fixed keys, the serialized list and
 * its write time. It is reloaded from the database when that time falls on another day of the
 * month.
 */
package com.valratix.saledian.merchant.core.impl;

import com.alibaba.fastjson.JSON;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.valratix.saledian.merchant.core.facade.IAccountInfoService;
import com.valratix.saledian.merchant.mappers.LifeCircleFinanceMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleMemberCardMapper;
import com.valratix.saledian.merchant.model.example.LifeCircleFinanceExample;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.RedisTemplate;
import org.springframework.stereotype.Service;

@Service
public class AccountInfoService implements IAccountInfoService {

    @Autowired
    private LifeCircleFinanceMapper lifeCircleFinanceMapper;
    @Autowired
    private LifeCircleMemberCardMapper lifeCircleMemberCardMapper;
    /**
     * Holds the cached ranking and its write time as plain strings, shared by every call because
     * the keys are constants.
     */
    @Resource
    private RedisTemplate<String, String> redisTemplate;

    /**
     * Today's window runs from the start of the current day to now, both in seconds. The
     * millisecond clock is divided by 1000 to match begin, and both bounds pass through a string
     * into Integer, so they must fit in an int.
     */
    @Override
    public double getTodayMoney(Integer token) {
        LifeCircleFinanceExample example = new LifeCircleFinanceExample();
        Integer begin = new Integer(DateUtil.getBeginOfDay(new Date()) + "");
        Integer end = new Integer(DateTime.now().getMillis() / 1000 + "");
        example.or().andTokenEqualTo(token + "").andCreateTimeBetween(begin, end);
        example.setSumColumn("total_fee");
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(example);
        if (sumByExample == null)
            return 0;
        return sumByExample.doubleValue();
    }

    /**
     * The mapper returns the balance as text. Null or empty gives 0, and text that is not a number
     * makes new Double throw NumberFormatException.
     */
    @Override
    public double getMemberMoney(Integer token) {
        String totalBalance = lifeCircleMemberCardMapper.getTotalBalance(token + "");

        if (CommonUtils.isEmpty(totalBalance)) {
            return 0;
        }

        return new Double(totalBalance);
    }

    /**
     * Yesterday is the 86400 seconds before today's start: if today starts at 1000000, the window
     * is 913600 to 1000000.
     */
    @Override
    public double getYesterdayMoney(Integer token) {
        LifeCircleFinanceExample example = new LifeCircleFinanceExample();
        Integer begin = new Integer((DateUtil.getBeginOfDay(new Date()) - 86400) + "");
        Integer end = new Integer(DateUtil.getBeginOfDay(new Date()) + "");
        example.or().andTokenEqualTo(token + "").andCreateTimeBetween(begin, end);
        example.setSumColumn("total_fee");
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(example);
        if (sumByExample != null) {
            return sumByExample.doubleValue();
        }
        return 0;
    }

    /**
     * Same query as getYesterdayMoney, but the BigDecimal sum is returned as is, with no
     * conversion to double; a null sum becomes zero.
     */
    @Override
    public BigDecimal getYesterdayIncome(Integer token) {
        LifeCircleFinanceExample example = new LifeCircleFinanceExample();
        Integer begin = new Integer((DateUtil.getBeginOfDay(new Date()) - 86400) + "");
        Integer end = new Integer(DateUtil.getBeginOfDay(new Date()) + "");
        example.or().andTokenEqualTo(token + "").andCreateTimeBetween(begin, end);
        example.setSumColumn("total_fee");
        BigDecimal sumByExample = lifeCircleFinanceMapper.getSumByExample(example);
        if (sumByExample != null) {
            return sumByExample;
        }
        return new BigDecimal(0);
    }

    @Override
    public List<Map<String, Object>> getYesterdayRanking(Integer token) {
        Integer begin = new Integer((DateUtil.getBeginOfDay(new Date()) - 86400) + "");
        Integer end = new Integer(DateUtil.getBeginOfDay(new Date()) + "");
        String LF_YESTERDAY_RANKING = "LF_YESTERDAY_RANKING_KEY";
        String LF_YESTERDAY_RANKING_TIME = "LF_YESTERDAY_RANKING_TIME_KEY";

        String rank = redisTemplate.opsForValue().get(LF_YESTERDAY_RANKING);
        String rankTime = redisTemplate.opsForValue().get(LF_YESTERDAY_RANKING_TIME);
        List<Map<String, Object>> yesterdayRanking = null;
        if (StringUtils.isNotBlank(rank) && StringUtils.isNotBlank(rankTime)) {

            // The write time is epoch milliseconds; only its day of month, in the JVM default
            // zone, is compared with today's.
            long instant = Long.valueOf(rankTime);
            DateTime rankTimeD = new DateTime(instant);
            int rankDay = rankTimeD.getDayOfMonth();
            int nowDay = DateTime.now().getDayOfMonth();

            if (rankDay == nowDay) {

                // fastjson parses the array into an ArrayList whose elements are JSON objects,
                // which are maps.
                yesterdayRanking = JSON.parseObject(rank, new ArrayList<Map<String, Object>>().getClass());
                return yesterdayRanking;
            }
        }

        // On a miss or a stale entry the ranking is queried again and both keys are overwritten,
        // the list first and then its time.
        yesterdayRanking = lifeCircleFinanceMapper.getYesterdayRanking(begin, end);
        redisTemplate.opsForValue().set(LF_YESTERDAY_RANKING, JSON.toJSONString(yesterdayRanking));
        redisTemplate.opsForValue().set(LF_YESTERDAY_RANKING_TIME, System.currentTimeMillis() + "");
        return yesterdayRanking;
    }

}
