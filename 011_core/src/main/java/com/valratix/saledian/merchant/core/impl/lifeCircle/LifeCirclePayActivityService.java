/*
 * Works out what a customer pays at a store after the store's preferential activity is applied.
 * activityMain looks up the store's relation and its preferential. When full-cut is open for
 * today's weekday it applies a fixed cut; otherwise it tries a random cut. Each cut is checked
 * against a minimum payment amount, a daily count of paid consumptions and a daily money cap.
 * isCanRandomCut draws the random amount into a per-thread slot, and randomCutPay reads that slot
 * and clears it.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.random.RandomMinus;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCirclePayActivityService;
import com.valratix.saledian.merchant.mappers.LifeCircleConsumeMapper;
import com.valratix.saledian.merchant.mappers.LifeCirclePreferentialMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleRelationMapper;
import com.valratix.saledian.merchant.model.LifeCirclePreferential;
import com.valratix.saledian.merchant.model.LifeCircleRelation;
import com.valratix.saledian.merchant.model.example.LifeCircleConsumeExample;
import com.google.common.collect.Maps;

import java.math.BigDecimal;
import java.util.HashMap;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.springframework.stereotype.Service;

@Service
public class LifeCirclePayActivityService implements ILifeCirclePayActivityService {

    @Resource
    private LifeCircleRelationMapper lifeCircleRelationMapper;
    @Resource
    private LifeCirclePreferentialMapper lifeCirclePreferentialMapper;
    @Resource
    private LifeCircleConsumeMapper lifeCircleConsumeMapper;

    //当前线程本次抽取的随机立减金额
    private final ThreadLocal<BigDecimal> randomCutAmount = new ThreadLocal<BigDecimal>();

    /**
     * 计算门店优惠后的支付金额
     *
     * @param storeId
     * @param money
     */
    @Override
    public HashMap<String, Object> activityMain(String storeId, BigDecimal money) {
        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("money",money);
        //获取门店活动id
        LifeCircleRelation relation = lifeCircleRelationMapper.getRelationByStoreId(new Integer(storeId));
        if (relation == null){
            return resultMap;
        }
        //判断门店是否参与
        Integer isTakepartin = relation.getIsTakepartin();
        if (isTakepartin != 1){
            return resultMap;
        }
        Integer preferentialId = relation.getPreferentialId();
        LifeCirclePreferential lifeCirclePreferential = lifeCirclePreferentialMapper.selectByPrimaryKey(preferentialId);
        //判断活动是否开启
        if (0 == lifeCirclePreferential.getActivStatus()){
            return resultMap;
        }
        resultMap.put("preferentialId",preferentialId);
        //判断满减是否开启
        Byte fullcutIsopen = lifeCirclePreferential.getFullcutIsopen();
        // Joda numbers weekdays 1 (Monday) to 7 (Sunday). fullcutDay is matched as text, so
        // "1,3,5" enables Monday, Wednesday and Friday.
        int dayOfWeek = DateTime.now().getDayOfWeek();
        String fullcutDay = lifeCirclePreferential.getFullcutDay();
        if (fullcutIsopen == 1 && fullcutDay.contains(dayOfWeek + "")){
            //满减逻辑
            BigDecimal bigDecimal = fullCutPay(lifeCirclePreferential, money);
            resultMap.put("preferentialMoney",money.subtract(bigDecimal).setScale(2,BigDecimal.ROUND_DOWN));
            resultMap.put("money",bigDecimal);
            return resultMap;
        }else {
            //随机立减逻辑
            BigDecimal bigDecimal = randomCutPay(lifeCirclePreferential, money);
            resultMap.put("preferentialMoney",money.subtract(bigDecimal).setScale(2,BigDecimal.ROUND_DOWN));
            resultMap.put("money",bigDecimal);
            return resultMap;
        }
    }

    /**
     * 执行满减逻辑
     *
     * @param preferential
     * @param money
     */
    @Override
    public BigDecimal fullCutPay(LifeCirclePreferential preferential, BigDecimal money) {
        //是否满足此次满减的条件
        boolean canFullCut = isCanFullCut(preferential, money);
        if (canFullCut){
            return money.subtract(preferential.getFullcutMoney()).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        }
        return money;
    }

    /**
     * 执行随机立减逻辑
     *
     * @param preferential
     * @param money
     */
    @Override
    public BigDecimal randomCutPay(LifeCirclePreferential preferential, BigDecimal money) {
        BigDecimal returnMoney = money;
        // isCanRandomCut must run before randomCutAmount.get(), because it is the call that stores
        // the drawn amount. When it returns false at the threshold or count check, nothing is
        // stored and the original money is returned.
        boolean canRandomCut = isCanRandomCut(preferential,money, returnMoney);
        BigDecimal cutMoney = randomCutAmount.get();
        randomCutAmount.remove();
        if (canRandomCut){
            return money.subtract(cutMoney).setScale(2, BigDecimal.ROUND_HALF_DOWN);
        }
        return money;
    }

    /**
     * 是否可以满减
     * @param preferential
     * @param money
     * @return
     */
    @Override
    public boolean isCanFullCut(LifeCirclePreferential preferential, BigDecimal money) {
        //判断价格
        if (money.compareTo(preferential.getFullcutLimit()) < 0){
            return false;
        }
        HashMap<String, Long> todayRangeTimestamp = TimeUtil.getTodayRangeTimestamp();
        // Today's start and end come back as Long seconds and are converted through text to
        // Integer for the createTime range.
        Integer startTime = new Integer(todayRangeTimestamp.get("startTime").toString());
        Integer endTime = new Integer(todayRangeTimestamp.get("endTime").toString());
        LifeCircleConsumeExample example = new LifeCircleConsumeExample();
        example.or().andPreferentialIdEqualTo(new Integer(preferential.getId()))
                .andCreateTimeBetween(startTime,endTime)
                .andPayStatusEqualTo((byte)1);
        //判断每天参与满减的消费笔数
        int i = lifeCircleConsumeMapper.selectCountByExample(example);
        Short fullcuteverydayNum = preferential.getFullcuteverydayNum();
        // A fullcuteverydayNum of 0 means no daily count limit. Otherwise, with a limit of 20, the
        // 21st attempt, seeing 20 paid consumptions today, is refused.
        if (fullcuteverydayNum != (short)0){
            if (i >= fullcuteverydayNum){
                return false;
            }
        }
        //判断满减消耗的总金额
        BigDecimal todayFullCutMoney = lifeCircleConsumeMapper.getTodayFullCutMoney(preferential.getId());
        // Refused if today's full-cut spending plus this cut would exceed the daily amount.
        // Example: 495 used, a cut of 10 and a cap of 500 give 505, which is over the cap.
        if (todayFullCutMoney.add(preferential.getFullcutMoney()).compareTo(preferential.getFullcutDailyAmount()) > 0){
            return false;
        }
        return true;
    }

    /**
     * 是否可以随机立减
     *
     * @param money
     * @param returnMoney
     * @return
     */
    @Override
    public boolean isCanRandomCut(LifeCirclePreferential preferential, BigDecimal money, BigDecimal returnMoney) {
        //判断价格
        if (money.compareTo(preferential.getJoinThreshold()) < 0){
            return false;
        }
        HashMap<String, Long> todayRangeTimestamp = TimeUtil.getTodayRangeTimestamp();
        Integer startTime = new Integer(todayRangeTimestamp.get("startTime").toString());
        Integer endTime = new Integer(todayRangeTimestamp.get("endTime").toString());
        LifeCircleConsumeExample example = new LifeCircleConsumeExample();
        example.or().andPreferentialIdEqualTo(new Integer(preferential.getId()))
                .andCreateTimeBetween(startTime,endTime)
                .andPayStatusEqualTo((byte)1);
        //判断每天参与立减的消费笔数
        int i = lifeCircleConsumeMapper.selectCountByExample(example);
        Short dailyCount = preferential.getDailyCount();
        // A dailyCount of 0 turns off the per-day count limit.
        if (dailyCount != (short)0){
            if (i >= dailyCount){
                return false;
            }
        }
        //随机金额
        returnMoney = RandomMinus.randomMinux(preferential.getItemsjson());
        randomCutAmount.set(returnMoney);
        //判断满减消耗的总金额
        BigDecimal todayFullCutMoney = lifeCircleConsumeMapper.getTodayFullCutMoney(preferential.getId());
        // The drawn amount is added to getTodayFullCutMoney and compared with dailyAmount. When
        // this returns false the draw is still in the slot, and randomCutPay clears it without
        // applying it.
        if (todayFullCutMoney.add(returnMoney).compareTo(preferential.getDailyAmount()) > 0){
            return false;
        }
        return true;
    }

}
