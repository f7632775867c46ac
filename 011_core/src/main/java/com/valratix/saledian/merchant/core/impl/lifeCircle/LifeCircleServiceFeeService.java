/*
 * Manages a merchant user's service-fee (caution money) record, looked up by user id, in three
 * ways: reading it for display, filing a refund request with a picture URL, and hiding the page.
 * Each method builds the same user-id example, reads the first matching row, and, when writing,
 * passes that example back to the update. Results come back as maps whose "result" holds a
 * SaledianConstant code and whose "msg" holds text, so callers check "result" rather than catch
 * exceptions. All times are Unix seconds held in int fields.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleServiceFeeService;
import com.valratix.saledian.merchant.mappers.LifecircleServiceFeeMapper;
import com.valratix.saledian.merchant.model.LifecircleServiceFee;
import com.valratix.saledian.merchant.model.example.LifecircleServiceFeeExample;
import com.google.common.collect.Maps;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleServiceFeeService implements ILifeCircleServiceFeeService {

    @Resource
    private LifecircleServiceFeeMapper lifecircleServiceFeeMapper;

    @Override
    public HashMap<String, Object> submitReturn(Integer uid,String url) {
        LifecircleServiceFeeExample example=new LifecircleServiceFeeExample();
        example.or().andUserIdEqualTo(uid);
        List<LifecircleServiceFee> records = lifecircleServiceFeeMapper.selectByExample(example);
        // With no record for the user, a failure map is returned and nothing is written.
        if (records.isEmpty()) {
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("result", SaledianConstant.RESPONSE_FAIL_CODE); //失败码
            map.put("msg", "请求失败");
            return map;
        }
        LifecircleServiceFee record = records.get(0);

        // Seconds, to match the seconds stored in invalidTime and submitTime.
        Long now=System.currentTimeMillis()/1000L;

        // 过期不可退款
        if (record.getInvalidTime()<now.intValue()){
            // invalidTime is in seconds, so it is multiplied by 1000 to build the Date shown in
            // the message. Only a deadline strictly earlier than now is rejected, so a request
            // made at exactly invalidTime still passes.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            HashMap<String, Object> map = Maps.newHashMap();
            map.put("result", SaledianConstant.RESPONSE_FAIL_CODE); //失败码
            map.put("msg", "服务费在"+sdf.format(new Date(record.getInvalidTime() * 1000L))+"之前才能申请退款");
            return map;

        }

        // The fetched record is changed in place and written back with updateByExampleSelective,
        // which writes its non-null fields to the rows matched by the user-id example.
        record.setSubmitTime(Integer.parseInt(now.toString()));
        record.setPic(url);
        // 提交退款申请 变为 已提交
        record.setStatus(1);
        lifecircleServiceFeeMapper.updateByExampleSelective(record,example);

        HashMap<String, Object> map =Maps.newHashMap();
        map.put("result",SaledianConstant.RESPONSE_SUCCESS_CODE);
        map.put("msg","请求成功");
        return map;
    }

    @Override
    public  HashMap<String, Object> getServiceFee(Integer uid) {
        LifecircleServiceFeeExample example=new LifecircleServiceFeeExample();
        example.or().andUserIdEqualTo(uid);
        LifecircleServiceFee lifecircleServiceFee = null;
        if(lifecircleServiceFeeMapper.selectByExample(example).size()>0) {
            lifecircleServiceFee = lifecircleServiceFeeMapper.selectByExample(example).get(0);
        }
        HashMap<String, Object> map = Maps.newHashMap();
        if(lifecircleServiceFee!=null) {
            // A record whose caution money is zero gets the same failure map as a missing record,
            // so the fields below are returned only for a nonzero fee.
            if (lifecircleServiceFee.getCautionMoney().floatValue() == 0.0f){
                map.put("result", SaledianConstant.RESPONSE_FAIL_CODE); //失败码
                map.put("msg", "请求失败");
                return map;
            }
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Long nowTime = System.currentTimeMillis() / 1000L;
            map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE); //成功码
            map.put("msg", "请求成功");
            map.put("serviceFee", lifecircleServiceFee.getCautionMoney());
            // isEffective uses a strict comparison. With invalidTime equal to now it is false,
            // while submitReturn still accepts a request in that same second.
            map.put("time", sdf.format(new Date(lifecircleServiceFee.getInvalidTime() * 1000L)));
            // 目前申请的状态
            map.put("status",lifecircleServiceFee.getStatus());
            // 服务费按钮 是否在有限期内: true (有效 ), false (无效)
            map.put("isEffective",lifecircleServiceFee.getInvalidTime()>nowTime.intValue());
            // 是否展示该页面
            map.put("isShow",lifecircleServiceFee.getIsShow());
        }else{
            map.put("result", SaledianConstant.RESPONSE_FAIL_CODE); //失败码
            map.put("msg", "请求失败");
        }
        return map;
    }

    // 标记为不再展示
    @Override
    public HashMap<String, Object> updateShow(Integer uid){
        LifecircleServiceFeeExample example=new LifecircleServiceFeeExample();
        example.or().andUserIdEqualTo(uid);
        LifecircleServiceFee record =null;
        if(lifecircleServiceFeeMapper.selectByExample(example).size()>0){
            record = lifecircleServiceFeeMapper.selectByExample(example).get(0);
        }
        HashMap<String, Object> map = Maps.newHashMap();
        if(record!=null){
            // Only isShow changes on the fetched record, and the selective update writes its
            // non-null fields to the user's rows.
            record.setIsShow(0);
            lifecircleServiceFeeMapper.updateByExampleSelective(record,example);
            map.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            map.put("msg", "请求成功");
        }else{
            map.put("result", SaledianConstant.RESPONSE_FAIL_CODE); //失败码
            map.put("msg", "请求失败");
        }
        return map;
    }
}
