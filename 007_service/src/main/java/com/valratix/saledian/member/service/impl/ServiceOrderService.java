/*
 * Serves a member's service orders. getServiceInfo pages through the orders of one status and
 * expands their image paths. refound turns an unused order back into card balance. Both methods
 * get the uid from the accessToken through UserService.getLoginInfo and use the record directly,
 * so an unknown token ends in an exception, not a -200 reply. A refund updates, one after another,
 * the order, the member card, the service stock, the consume record and the dynamic record, each
 * through its own mapper.
 */
package com.valratix.saledian.member.service.impl;

import com.valratix.saledian.member.common.ImageUtil;
import com.valratix.saledian.member.dao.LifecircleClubServiceMapperExt;
import com.valratix.saledian.member.dao.LifecircleClubServiceOrderMapperExt;
import com.valratix.saledian.member.dao.LifecircleConsumeMapperExt;
import com.valratix.saledian.member.dao.LifecircleDynamicMapperExt;
import com.valratix.saledian.member.dao.LifecircleMemberCardMapperExt;
import com.valratix.saledian.member.model.LifecircleClubService;
import com.valratix.saledian.member.model.LifecircleClubServiceOrder;
import com.valratix.saledian.member.service.IServiceOrderService;
import com.valratix.saledian.merchant.commons.utils.DateUtil;
import com.github.pagehelper.PageHelper;
import com.github.pagehelper.StringUtil;
import com.google.common.collect.Maps;

import java.util.HashMap;
import java.util.List;

import javax.annotation.Resource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;

/**
 * 会员服务订单：按状态分页查看（0 等待到店，1 订单完成，2 退款完成），未使用的订单退款回会员卡
 */
@Service
public class ServiceOrderService implements IServiceOrderService {
    private static final Logger logger = LoggerFactory.getLogger(ServiceOrderService.class);
    /**
     * This static lock is shared by every instance in the JVM. It serializes reading and rewriting
     * a service's useNum.
     */
    private static final Object USE_NUM_LOCK = new Object();

    @Value("${qiniu.image.service.url}")
    private String imageUrl;
    @Resource
    private UserService userService;
    @Resource
    private LifecircleClubServiceOrderMapperExt lifecircleClubServiceOrderMapperExt;
    @Resource
    private LifecircleClubServiceMapperExt lifecircleClubServiceMapperExt;
    @Resource
    private LifecircleMemberCardMapperExt lifecircleMemberCardMapperExt;
    @Resource
    private LifecircleConsumeMapperExt lifecircleConsumeMapperExt;
    @Resource
    private LifecircleDynamicMapperExt lifecircleDynamicMapperExt;

    @Override
    public HashMap<String, Object> getServiceInfo(String accessToken, Integer status, Integer page, Integer pageSize) {
        Integer uid = userService.getLoginInfo(accessToken).getUid();
        // PageHelper paginates only the next mapper query, so this call must stay directly before
        // getServicesOrdersByUserid.
        PageHelper.startPage(page, pageSize);
        List<HashMap<String, Object>> list = lifecircleClubServiceOrderMapperExt.getServicesOrdersByUserid(uid, status);
        for (HashMap<String, Object> order : list) {
            String image = (String) order.get("image");
            // Empty paths and full http URLs are kept as they are. Any other path gets the image
            // host in front, so a.jpg becomes imageUrl plus /a.jpg.
            order.put("image", StringUtil.isEmpty(image) || image.startsWith("http") ? image : imageUrl + ImageUtil.getImage(image));
        }
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", 200);
        map.put("msg", "请求成功");
        // The count comes from a separate query on the same uid and status, not from the paged
        // list, so it is the total across all pages.
        map.put("count", lifecircleClubServiceOrderMapperExt.countOrderByStatus(uid, status));
        map.put("data", list);
        return map;
    }

    /**
     * 退款：订单须为本人的未使用订单；金额退回会员卡，库存放回，订单、消费与动态记录标为已退款。
     * ServiceOrderController 传入的顺序为 accessToken、订单号
     */
    @Override
    public HashMap<String, Object> refound(String accessToken, String orderSn) {
        Integer uid = userService.getLoginInfo(accessToken).getUid();
        HashMap<String, Object> map = Maps.newHashMap();
        map.put("result", -200);
        LifecircleClubServiceOrder order = lifecircleClubServiceOrderMapperExt.selectOrderByOrderSn(orderSn, uid);
        if (order == null) {
            map.put("msg", "订单不存在");
            return map;
        }
        // The status check runs first and short-circuits, so updateStatus runs only for status 0
        // orders. A row count below 1 also rejects the refund. Nothing has been changed before
        // this point.
        if (order.getStatus().byteValue() != 0 || lifecircleClubServiceOrderMapperExt.updateStatus(orderSn, DateUtil.getNow()) < 1) {
            map.put("msg", "该订单不能退款");
            return map;
        }
        // The full totalAmount, passed as a decimal string, goes back to the card found by uid and
        // the order's token.
        lifecircleMemberCardMapperExt.updateMoneyForRefund(uid, order.getToken(), order.getTotalAmount().toString());
        synchronized (USE_NUM_LOCK) {
            LifecircleClubService service = lifecircleClubServiceMapperExt.selectById(order.getServiceId());
            if (service != null) {
                // The stock count drops by the quantity bought: useNum 10 with buyNum 3 is written
                // as 7. A missing service is skipped and the refund still goes on.
                lifecircleClubServiceMapperExt.updateUseNumById(service.getId(), service.getUseNum() - order.getBuyNum());
            }
        }
        // The consume and dynamic records are matched by orderSn alone.
        lifecircleConsumeMapperExt.updateStatus(orderSn);
        lifecircleDynamicMapperExt.updateStatus(orderSn);
        logger.info("服务订单退款：orderSn={} uid={} money={}", orderSn, uid, order.getTotalAmount());
        map.put("result", 200);
        map.put("msg", "退款成功");
        return map;
    }
}
