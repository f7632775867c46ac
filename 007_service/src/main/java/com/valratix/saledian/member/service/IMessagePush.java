package com.valratix.saledian.member.service;

import java.util.HashMap;

/**
 * Message push operations: sending, listing by type and page, reading the status of one message by
 * id, and coupon write-off by message id.
 */
public interface IMessagePush {

    /**
     * @param accessToken 会员id
     * @param title       标题
     * @param content     内容
     * @param token       状态
     * @param url         路径
     * @return
     */
    HashMap<String, Object> push(String accessToken, String title, String content, String token, String url);

    /**
     * 推送列表
     *
     * @param token   会员id
     * @param type    消息类型
     * @param current 当前页数
     * @return
     */
    HashMap<String, Object> pushList(String token, String type, Integer current);

    /**
     * 推送状态
     *
     * @param id 消息ID
     * @return
     */
    HashMap<String, Object> pushStatus( int id);

    /**
     * 卡券核销
     *
     * @param id 消息ID
     * @return
     */
    HashMap<String, Object> pushWriteOff(String token, String id);


}
