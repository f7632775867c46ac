/*
 * Declares notice lookups: a paged list of home-page notices, a single pop-up notice map, and a
 * list of recommended stores for a uid.
 */
package com.valratix.saledian.merchant.core.facade.lifeCircle;

import java.util.HashMap;
import java.util.List;

public interface ILifeCircleSysnoticeService {

    /**
     * 首页公告
     * @return
     */
    List<HashMap<String, Object>> getSysNotic(Integer pageNum, Integer pageSize);


    /**
     * 弹窗公告
     * @return
     */
    HashMap<String, Object> getAppSysNotic();

    /**
     * 获取指定的推荐时间
     * @param uid
     * @return
     */
    List<HashMap<String, Object>> getRecommendStoreList(Integer uid);
}
