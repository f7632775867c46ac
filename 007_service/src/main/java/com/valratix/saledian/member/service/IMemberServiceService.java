package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Member service queries. getMemberService takes serviceId as an Integer, while getServiceInfo
 * takes it as a String; both take paging as current page and page size.
 */
public interface IMemberServiceService {

    /**
     * 会员管理
     *
     * @param token         会员id
     * @param serviceId     服务ID
     * @param differentiate 规格
     * @return
     */
    HashMap<String, Object> getMemberService(String token, Integer serviceId, Integer differentiate);

    /**
     * 所有的服务
     *
     * @param token    会员id
     * @param set      设定服务
     * @param current  当前页
     * @param pageSize 页面大小
     * @return
     */
    HashMap<String, Object> searchService(String token, String set, Integer current, Integer pageSize);

    /**
     * 获取某个服务信息
     *
     * @param token      会员id
     * @param serviceId  会员服务ID
     * @param current    当前页
     * @param pageSize   页面大小
     * @return
     */
    HashMap<String, Object> getServiceInfo(String token, String serviceId,Integer current, Integer pageSize);
}
