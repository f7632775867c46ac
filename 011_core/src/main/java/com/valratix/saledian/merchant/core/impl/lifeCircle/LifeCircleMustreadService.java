/*
 * Reports when the merchant must-read content was last updated by fetching the newest row by
 * update_time and returning its time in a result map. Both outcomes carry the success code. Only
 * the message and the presence of updateTime distinguish an empty table from a found row.
 */
package com.valratix.saledian.merchant.core.impl.lifeCircle;

import com.valratix.saledian.merchant.commons.constants.SaledianConstant;
import com.valratix.saledian.merchant.core.facade.lifeCircle.ILifeCircleMustreadService;
import com.valratix.saledian.merchant.mappers.LifeCircleMustreadMapper;
import com.valratix.saledian.merchant.model.LifeCircleMustread;
import com.valratix.saledian.merchant.model.example.LifeCircleMustreadExample;
import com.github.pagehelper.PageHelper;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class LifeCircleMustreadService implements ILifeCircleMustreadService {

    @Resource
    private LifeCircleMustreadMapper lifeCircleMustreadMapper;

    @Override
    public HashMap<String, Object> getMerchantRequiredUpdate() {
        LifeCircleMustreadExample example = new LifeCircleMustreadExample();
        // Sorting by update_time descending puts the latest entry first.
        example.setOrderByClause(" update_time desc");
        // PageHelper paging applies to the next query only, so this call must sit directly before
        // selectByExample; offset 0 with size 1 limits the result to the newest row.
        PageHelper.offsetPage(0, 1);
        List<LifeCircleMustread> list = lifeCircleMustreadMapper.selectByExample(example);
        // A null list is handled the same way as an empty one, meaning no content.
        LifeCircleMustread lifeCircleMustread = (list == null || list.isEmpty()) ? null : list.get(0);
        HashMap<String, Object> resultMap = Maps.newHashMap();
        if (lifeCircleMustread == null) {
            resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
            resultMap.put("msg", "没有更新内容！");
            return resultMap;
        }
        resultMap.put("result", SaledianConstant.RESPONSE_SUCCESS_CODE);
        resultMap.put("msg", "请求成功");
        resultMap.put("updateTime", lifeCircleMustread.getUpdateTime());
        return resultMap;
    }
}
