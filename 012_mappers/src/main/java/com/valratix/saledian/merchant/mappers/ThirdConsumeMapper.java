/*
 * Primary-key CRUD for ThirdConsume rows, plus a paged list and a coupon total, both filtered by
 * token and uids passed in a HashMap.
 */
package com.valratix.saledian.merchant.mappers;

import com.valratix.saledian.merchant.model.ThirdConsume;

import java.util.HashMap;
import java.util.List;

public interface ThirdConsumeMapper {

    int deleteByPrimaryKey(Integer id);

    int insert(ThirdConsume record);

    int insertSelective(ThirdConsume record);

    ThirdConsume selectByPrimaryKey(Integer id);

    int updateByPrimaryKeySelective(ThirdConsume record);

    int updateByPrimaryKey(ThirdConsume record);

    List<ThirdConsume> getThirdConsumeByTokenAndUidsPage(HashMap<String, Object> map);

    Long getCouponTotalByTokenAndUids(HashMap<String, Object> map);
}
