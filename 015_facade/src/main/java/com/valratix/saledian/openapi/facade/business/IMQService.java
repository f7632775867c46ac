package com.valratix.saledian.openapi.facade.business;

/**
 * Each method sends one message kind, taking its body as text and returning a boolean result.
 */
public interface IMQService {

    /**
     * 发送分账消息
     *
     * @param text
     * @return
     */
    boolean sendAllocateMessage(String text);

    /**
     * 发送支付中订单消息
     *
     * @param text
     * @return
     */
    boolean sendPayingOrderMessage(String text);

    /**
     * 发送开放平台回调消息
     *
     * @param text
     * @return
     */
    boolean sendOpenCallbackMessage(String text);

    /**
     * 发送回调消息
     *
     * @param text
     * @return
     */
    boolean sendCallbackMessage(String text);
}
