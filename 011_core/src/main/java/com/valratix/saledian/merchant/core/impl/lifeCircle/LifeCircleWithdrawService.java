/*
 * Builds withdrawal detail and withdrawal lists as result/msg/data maps. getWithdrawDetail and
 * getList read withdraw rows by token and pass them through getStatus. For status 2, getStatus
 * asks recordService for the current status and writes any change back, so these reads can update
 * rows. Both methods then swap codes 0 and 2 for the client. getWithdrawList reads cash rows
 * instead, passes paging through the example object rather than PageHelper, and maps status by
 * client version. In both lists, records under an hour old get relative Chinese text and older
 * ones get TimeUtil's date string.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.commons.utils.CommonUtils;
import com.valratix.saledian.merchant.commons.utils.FSUtils;
import com.valratix.saledian.merchant.commons.utils.TimeUtil;
import com.valratix.saledian.merchant.core.facade.bank.IRecordService;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleWithdrawService;
import com.valratix.saledian.merchant.mappers.LifeCircleCashMapper;
import com.valratix.saledian.merchant.mappers.LifeCircleWithdrawMapper;
import com.valratix.saledian.merchant.model.LifeCircleCash;
import com.valratix.saledian.merchant.model.LifeCircleWithdraw;
import com.valratix.saledian.merchant.model.example.LifeCircleCashExample;
import com.valratix.saledian.merchant.model.example.LifeCircleWithdrawExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;

import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import javax.annotation.Resource;

import org.joda.time.DateTime;
import org.ocpsoft.prettytime.PrettyTime;
import org.springframework.stereotype.Service;

/**
 * @title 提现实现类
 * @package com.valratix.saledian.merchant.core.impl.lifeCircle
 */
@Service
public class LifeCircleWithdrawService implements ILifeCircleWithdrawService {
    @Resource
    private LifeCircleCashMapper lifeCircleCashMapper;
    @Resource
    private LifeCircleWithdrawMapper lifeCircleWithdrawMapper;
    @Resource
    private IRecordService recordService;

    @Override
    public HashMap<String, Object> getWithdrawDetail(String token, String tradeNo) {
        LifeCircleWithdraw lifeCircleWithdraw = new LifeCircleWithdraw();
        lifeCircleWithdraw.setToken(token);
        lifeCircleWithdraw.setSerialNumber(tradeNo);
        LifeCircleWithdraw one = lifeCircleWithdrawMapper.selectOne(lifeCircleWithdraw);

        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");

        HashMap<String, Object> data = Maps.newHashMap();
        // With no matching record, data stays an empty map while the result is still success.
        if(CommonUtils.isNotEmpty(one)){
            data.put("time",new DateTime(one.getCreateTime()*1000L).toString("yyyy-MM-dd HH:mm:ss"));
            // Amounts are truncated with DOWN, so 12.349 shows as "-12.34". The list methods round
            // HALF_UP instead, which would give "-12.35".
            data.put("withdrawMoney","-"+one.getCashAmount().setScale(2,RoundingMode.DOWN).toString());
            data.put("withdrawNo",one.getSerialNumber());
            String cardNo = one.getCardNo();
            // Shows the bank name and the last four digits of the card; a card number shorter than
            // four characters throws StringIndexOutOfBoundsException.
            String s = one.getCardBank() + "(" +cardNo.substring(cardNo.length()-4) +")";
            data.put("account",s);
            // Stored codes 0 and 2 are swapped for the client, and any other value passes through
            // unchanged; for example, a stored 0 is returned as 2.
            int status = getStatus(one);
            if(status==0){
                status = 2;
            }else if(status == 2){
                status = 0;
            }

            data.put("status",status);
        }

        resultMap.put("data",data);
        return resultMap;
    }

    private int getStatus(LifeCircleWithdraw one) {
        int status = one.getStatus();
        if(status == 2){
            // The second argument is the first eight characters of the serial number, so the
            // serial must be at least eight characters long. A null withdrawStatus would throw on
            // equals.
            Integer withdrawStatus = recordService.getWithdrawStatus(one.getSerialNumber(), one.getSerialNumber().substring(0, 8));
            if(! withdrawStatus.equals(2)){
                LifeCircleWithdraw lifeCircleWithdraw = new LifeCircleWithdraw();
                lifeCircleWithdraw.setId(one.getId());
                lifeCircleWithdraw.setStatus(withdrawStatus);
                // The selective update writes only status for this id. Once the row holds the new
                // value, later reads skip the remote lookup unless the status is still 2.
                lifeCircleWithdrawMapper.updateByPrimaryKeySelective(lifeCircleWithdraw);
                status = lifeCircleWithdraw.getStatus();
            }
        }
        return status;
    }


    /**
     * @param token
     * @param pageNum
     * @param pageSize
     * @param starTime
     * @param endTime
     * @return
     */
    @Override
    public  HashMap<String, Object> getList(String token, Integer pageNum, Integer pageSize, Long starTime, Long endTime) {
        HashMap<String,Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");

        LifeCircleWithdrawExample example = new LifeCircleWithdrawExample();
        example.setOrderByClause("id desc");
        // BETWEEN includes both bounds. The Long times are narrowed to int with intValue.
        example.or().andTokenEqualTo(token).andCreateTimeBetween(starTime.intValue(),endTime.intValue());
        List<HashMap<String, Object>> list = new ArrayList<>();
        // offsetPage takes a row offset, not a page number, so pageNum 20 with pageSize 10 returns
        // rows 21 to 30. This call must stay immediately before the select.
        PageHelper.offsetPage(pageNum,pageSize);
        List<LifeCircleWithdraw> selectByExample = lifeCircleWithdrawMapper.selectByExample(example);
        for (LifeCircleWithdraw lifeCircleCash : selectByExample) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("withdrawNo",lifeCircleCash.getSerialNumber());

            int status = getStatus(lifeCircleCash);
            if(status==0){
                status = 2;
            }else if(status == 2){
                status = 0;
            }

            hashMap.put("status",status);
            // HALF_UP rounding turns 12.345 into "-12.35".
            hashMap.put("withdrawMoney","-"+FSUtils.getBigDecimalNullSafe(lifeCircleCash.getCashAmount().setScale(2,RoundingMode.HALF_UP)).toString());
            Integer createTime = lifeCircleCash.getCreateTime();
            // A record counts as recent when it is at most 3,600,000 ms (one hour) old; a future
            // createTime gives a negative difference and also counts. PrettyTime output has its
            // spaces removed.
            if(System.currentTimeMillis()-createTime.longValue()*1000L <= 3600000L){//1小时以内
                PrettyTime prettyTime = new PrettyTime(new Locale("zh"));
                String replace = prettyTime.format(new Date(createTime.longValue() * 1000L)).replace(" ", "");
                // PrettyTime's phrase for a moment ago is replaced with "刚刚".
                if(replace.equals("片刻之前")){
                    replace = "刚刚";
                }
                hashMap.put("time",replace);
            }else{
                hashMap.put("time",TimeUtil.getDateStrByLong(createTime.toString()));
            }
            list.add(hashMap);
        }

        resultMap.put("data",list);
        return resultMap;
    }

    @Override
    public HashMap<String, Object> getWithdrawList(String token, Integer pageNum, Integer pageSize,String version, Long createTime, Long endTime) {
        HashMap<String,Object> resultMap = new HashMap<>();
        resultMap.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg","请求成功");

        LifeCircleCashExample lifeCircleCashExample = new LifeCircleCashExample();
        // pageNum is handed over unchanged as the first-result value, in the same way getList
        // passes it to offsetPage.
        lifeCircleCashExample.setFirstResult(pageNum);
        lifeCircleCashExample.setMaxResults(pageSize);
        lifeCircleCashExample.setOrderByClause("id desc");
        lifeCircleCashExample.or().andTokenEqualTo(token).andCreateTimeBetween(createTime.intValue(),endTime.intValue());
        List<HashMap<String, Object>> list = new ArrayList<>();
        List<LifeCircleCash> selectByExample = lifeCircleCashMapper.selectByExample(lifeCircleCashExample);
        for (LifeCircleCash lifeCircleCash : selectByExample) {
            HashMap<String, Object> hashMap = new HashMap<>();
            hashMap.put("withdrawNo",lifeCircleCash.getSerialNumber());
            //判断版本状态转换
            int status = lifeCircleCash.getStatus();
            // Clients below "2.2", compared part by part as numbers, receive status 3 as 2.
            if(CommonUtils.compareVersion(version,"2.2")<0 && 3 == status){
                status = 2;
            }

            hashMap.put("status",status);
            hashMap.put("withdrawMoney","-"+FSUtils.getBigDecimalNullSafe(lifeCircleCash.getCashAmount().setScale(2,RoundingMode.HALF_UP)).toString());
            // Named createTime1 because the parameter createTime is already in scope.
            Integer createTime1 = lifeCircleCash.getCreateTime();
            if(System.currentTimeMillis()-createTime1.longValue()*1000L <= 3600000L){//1小时以内
                PrettyTime prettyTime = new PrettyTime(new Locale("zh"));
                String replace = prettyTime.format(new Date(createTime1.longValue() * 1000L)).replace(" ", "");
                if(replace.equals("片刻之前")){
                    replace = "刚刚";
                }
                hashMap.put("time",replace);
            }else{
                hashMap.put("time",TimeUtil.getDateStrByLong(createTime1.toString()));
            }
            list.add(hashMap);
        }

        resultMap.put("data",list);
        return resultMap;
    }
}
