package com.valratix.saledian.merchant.core.facade.lifeCircle;

import com.valratix.saledian.merchant.model.LifeCircleMessage;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @说明： 商圈消息
 */
public interface ILifeCircleMessageService {

    /**
     * 添加消息
     * @param map
     * @return
     */
    boolean addMessage(LifeCircleMessage map);

    /**
     * Deprecated. It takes pushDate as a String, while the counters below take time as an Integer.
     */
    @Deprecated
    List<Map<String, Object>> getMessage(Integer uid, Integer page, Integer cityId, String pushDate);

    /**
     * 发送群发消息
     * @param content 消息内容
     * @return int
     */
    int sendMessage(String content, Integer num);

    /**
     * @param time
     * @param page
     * @return
     */
    Integer getPushConunt(Integer time, Integer page);

    Integer getBrowseCount(Integer time, Integer page);

    /**
     * Returns a primitive double, while the counts beside it are boxed Integers and
     * addRedPacketMessage takes BigDecimal values.
     */
    double getSaveMoney(Integer time, Integer page);

    /**
     * 发送红包消息
     * @param content
     * @param pushNumber
     * @return
     */
    Integer pushRedPacket(String content, Integer pushNumber);

    /**
     * 添加红包消息
     * @param time
     * @param autoin
     * @param pushNumber
     * @param content
     * @param autoOut
     * @return
     */
    Integer addRedPacketMessage(BigDecimal time, BigDecimal autoin, Integer pushNumber, String content, Integer autoOut);

    /**
     * 获取消息推送的列表
     * @param time
     * @param autoIn
     * @param autoOut
     * @return
     */
    List<HashMap<String, Object>> getMessageList(Integer time, Integer autoIn, Integer autoOut);

    /**
     * Not the same as getPushConunt above, which is spelled differently and takes time and page.
     * autoOut is a String here but an Integer in getMessageList.
     */
    int getPushCount(String autoOut);

}
