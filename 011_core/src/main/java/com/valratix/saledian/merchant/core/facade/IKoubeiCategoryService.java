package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.KoubeiCategory;

import java.util.List;

/**
 * 口碑类目服务接口
 * 
 */
public  interface IKoubeiCategoryService {

	/**
	 * @param koubeiCategory
	 * @return
	 */
	List<KoubeiCategory> getLifeCircleCategory(KoubeiCategory koubeiCategory);

}
