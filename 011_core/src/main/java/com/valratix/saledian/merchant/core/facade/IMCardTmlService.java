package com.valratix.saledian.merchant.core.facade;

import com.valratix.saledian.merchant.model.MCardTpl;

/**
 * 会员卡模板接口
 */
public  interface IMCardTmlService {

    /**
     * 添加会员卡模板
     * @param token    用户token
     * @param template 会员卡模板信息
     * @return         boolean
     * @Package        com.valratix.saledian.merchant.core.facade
     * @Function       addMemberCardTemplete
     */
    public boolean addMemberCardTemplete( String token ,MCardTpl template);

    /**
     * 获取会员卡模板
     * @param token 用户token
     * @return MCardTpl
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function getMemberCardTemplete
     */
    public MCardTpl getMemberCardTemplete( String token );

    /**
     * 更新会员卡模板
     * @param template 会员卡模板信息
     * @return   boolean
     * @Package com.valratix.saledian.merchant.core.facade
     * @Function updateMemberCardTemplete
     */
    public boolean updateMemberCardTemplete( MCardTpl template );
	
	/**根据状态和商户id 获取模板数量
	 * @param mId 商户id
	 * @param status 卡券状态
	 * @return Integer
	 * @Package com.valratix.saledian.merchant.core.facade
	 * @Function selectCountByToken
	 */
    public Integer selectCountByToken(Integer mId,Integer status);
    
}
