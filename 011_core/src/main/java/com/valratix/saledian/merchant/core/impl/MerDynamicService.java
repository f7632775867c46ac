/*
 * Returns the latest merchant dynamics and a city ranking, with the ranking padded to at least
 * five entries.
 */
package com.valratix.saledian.merchant.core.impl;

import com.valratix.saledian.merchant.core.facade.IMerDynamicService;
import com.valratix.saledian.merchant.mappers.MerDynamicMapper;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Resource;

import org.springframework.stereotype.Service;

@Service
public class MerDynamicService implements IMerDynamicService {

	@Resource
	private MerDynamicMapper lifeCircleMerDynamicMapper;

	/**
	 * 获取最新交易排行信息
	 *
	 * @return
	 */
	@Override
	public Map<String, Object> getDynamic(String city) {
		Map<String, Object> map = new HashMap<>();
		List dynamicList = lifeCircleMerDynamicMapper.getMerDynamic();
		List rankLisit = lifeCircleMerDynamicMapper.getRank(city);
		//排行不满5个时用空字符串补齐
		if (rankLisit.size() < 5) {
			// Pads with empty strings up to five entries; for example, three ranks get "" at
			// indexes 3 and 4. A longer list is kept whole. The mapper's list must support add, or
			// this throws UnsupportedOperationException.
			for (int i = rankLisit.size(); i < 5; i++) {
				rankLisit.add(i, "");
			}
		}

		map.put("dynamicList", dynamicList);
		map.put("rankList", rankLisit);

		return map;
	}
}
