package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.StoreCategory;

import java.util.List;

/**
 * lifeCircle is an Integer, not a boolean, so its accepted values come from the implementation.
 */
public interface ILifecircleCategory {

    /**
     * 通过pid获取分类信息，pid为空则获取一级分类
     * @param token
     * @param pid
     * @param type
     * @param lifeCircle
     * @return
     */
    List<StoreCategory> getCategory(String token, Integer pid, Integer type, Integer lifeCircle);
}
