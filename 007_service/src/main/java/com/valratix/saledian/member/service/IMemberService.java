package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Member lookups and lists for a token. searchMember takes pageSize as a string, while
 * getMemberList takes it as an int.
 */
public interface IMemberService {

    /**
     * 最爱的卡券和服务
     *
     * @param token    会员id
     * @param remark   备注
     * @param pageSize 页面大小
     * @return
     */
    HashMap<String, Object> searchMember(String token, String remark, String pageSize);

    /**
     * 会员管理
     *
     * @param token    会员id
     * @param pageNum  第几页
     * @param pageSize 页面大小
     * @return
     */
    HashMap<String, Object> getMemberList(String token, int pageNum, int pageSize);

    /**
     * 取得会员服务信息
     *
     * @param token      会员id
     * @param uid        用户id
     *
     * @return
     */
    HashMap<String, Object> getMemberServiceInfo(String token, String uid);
}
