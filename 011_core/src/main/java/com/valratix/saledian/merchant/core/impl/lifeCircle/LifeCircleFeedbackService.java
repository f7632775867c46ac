/*
 * Stores a piece of user feedback with the time it was sent and returns a fixed success response.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleFeedbackService;
import com.valratix.saledian.merchant.mappers.LifecircleFeedbackMapper;
import com.valratix.saledian.merchant.model.LifecircleFeedback;
import com.google.common.collect.Maps;

import java.util.HashMap;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleFeedbackService implements ILifeCircleFeedbackService {

    @Resource
    LifecircleFeedbackMapper lifecircleFeedbackMapper;

    @Override
    public HashMap<String, Object> addFeedBack(String content, String images, String appVersion, String equipmentNum,
            Integer uid) {
        LifecircleFeedback feedback = new LifecircleFeedback();
        // addTime holds whole seconds since the epoch, taken from the current millisecond clock
        // and narrowed to int.
        Long nowTime = System.currentTimeMillis() / 1000;
        feedback.setAddTime(nowTime.intValue());
        feedback.setAppVersion(appVersion);
        feedback.setContent(content);
        feedback.setEquipmentNum(equipmentNum);
        feedback.setImage(images);
        feedback.setUid(uid);
        // The success map is built only after insert returns, so an exception from insert reaches
        // the caller instead of a success reply. The images string is stored as given, without
        // parsing.
        lifecircleFeedbackMapper.insert(feedback);

        HashMap<String, Object> resultMap = Maps.newHashMap();
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        return resultMap;
    }

}
